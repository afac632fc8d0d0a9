/*
 * Merges a row of SetSelectionRange events on a text field into one SetSelectionRange function.
 * processEvent hands its inputs to an InternalEventProcessor, which picks the significant event,
 * builds the function from it and attaches the remaining events as children; the result is
 * whatever the function builder created. The internal processor comes from a protected factory
 * method, which a subclass may override to supply its own variant.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.EventQueueFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;
import java.util.List;

/**
 * The processor for the TextField specific SetSelectionRange event. A row of SetSelectionRange events is merged
 * into one SetSelectionRange function created from the last event of the row; the other events are added to it
 * as child elements.
 */
public class TextFieldSetSelectionRangeProcessor extends AttachingEventProcessor {

    /**
     * Holds the inputs of one processEvent call plus the function and significant event it
     * produces; the fields are protected, so a subclass can read them once processEvent has run.
     */
    protected class InternalEventProcessor {

        protected IEvent current;
        protected IFunctionBuilder functionBuilder;
        protected ViewBuilder<IEvent> eventViewBuilder;
        protected ViewBuilder<IUserInputFunction> userInputViewBuilder;

        protected IFunction setSelectionRangeFunction;
        protected IEvent significantEvent;

        public InternalEventProcessor(IEvent current, IFunctionBuilder functionBuilder, ViewBuilder<IEvent> eventViewBuilder,
                                      ViewBuilder<IUserInputFunction> userInputViewBuilder) {
            this.current = current;
            this.functionBuilder = functionBuilder;
            this.eventViewBuilder = eventViewBuilder;
            this.userInputViewBuilder = userInputViewBuilder;
        }

        public void processEvent() {
            // The filter matches SetSelectionRange on the current event's class, and its negation
            // is passed as the second filter when the associated view is built.
            final EventQueueFilter setSelectionRangeFilter = new EventQueueFilter(new ActionDeclaration(current.getClassName(), "SetSelectionRange"));

            final List<IEvent> setSelectionRangeEvents = eventViewBuilder.createAssociatedEntryView(current, setSelectionRangeFilter,
                    new NotFilter(setSelectionRangeFilter)).getEntries();

            significantEvent = current;
            // With no associated entries the current event itself is significant; otherwise the
            // last entry is, e.g. entries A, B, C give C.
            if (!setSelectionRangeEvents.isEmpty()) {
                significantEvent = setSelectionRangeEvents.get(setSelectionRangeEvents.size() - 1);
            }

            setSelectionRangeFunction = functionBuilder.createFunctionQueueEntry(significantEvent, "SetSelectionRange").
                    andCopyParametersFrom(significantEvent).andReturn();

            // Ignored events are never attached as children.
            if (!current.isIgnored()) {
                setSelectionRangeFunction.addChild(current);
            }
            // The bound size() - 1 skips the last entry, already used as the significant event;
            // with an empty list it is -1 and the loop does nothing. Example: entries A, B, C
            // attach current, A and B.
            for (int i = 0; i < setSelectionRangeEvents.size() - 1; i++) {
                final IEvent childEvent = setSelectionRangeEvents.get(i);
                if (!childEvent.isIgnored()) {
                    setSelectionRangeFunction.addChild(childEvent);
                }
            }
        }

        /**
         * Returns every entry the builder created, not only setSelectionRangeFunction.
         */
        Collection<IFunction> getEventProcessingResult() {
            return functionBuilder.getCreatedEntries();
        }
    }

    @Override
    public Collection<IFunction> processEvent(IEvent current, IFunctionBuilder functionBuilder, ViewBuilder<IEvent> eventViewBuilder,
                                              ViewBuilder<IUserInputFunction> userInputViewBuilder, ISpyInfo spyInfo) {

        InternalEventProcessor internalEventProcessor = createInternalEventProcessor(current, functionBuilder, eventViewBuilder, userInputViewBuilder);
        internalEventProcessor.processEvent();

        return internalEventProcessor.getEventProcessingResult();
    }

    protected InternalEventProcessor createInternalEventProcessor(IEvent current, IFunctionBuilder functionBuilder,
                                                                  ViewBuilder<IEvent> eventViewBuilder, ViewBuilder<IUserInputFunction> userInputViewBuilder) {
        return new InternalEventProcessor(current, functionBuilder, eventViewBuilder, userInputViewBuilder);
    }
}
