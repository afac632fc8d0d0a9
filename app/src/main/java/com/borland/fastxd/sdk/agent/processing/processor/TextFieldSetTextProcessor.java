/*
 * Builds one SetText function for a text field from the current event and its associated SetText
 * events. The significant event is chosen by timestamp against the first entry of a user-input
 * view built around the current event, and the other events are attached as children. Without
 * associated SetText events, a SetText function is built from the current event alone.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.FilterFactory;
import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.EventQueueFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ObjectDefinitionFilter;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public class TextFieldSetTextProcessor extends AttachingEventProcessor {

    @Override
    public Collection<IFunction> processEvent(IEvent current, IFunctionBuilder functionBuilder, ViewBuilder<IEvent> eventViewBuilder,
                                              ViewBuilder<IUserInputFunction> userInputViewBuilder, ISpyInfo spyInfo) {
        EventQueueFilter setTextFilter = new EventQueueFilter(new ActionDeclaration(current.getClassName(), "SetText"));
        List<IEvent> setTextEvents = eventViewBuilder.createAssociatedEntryView(current, setTextFilter,
                new NotFilter(setTextFilter)).getEntries();

        // Matches objects other than the current event's object definition; it is passed with a
        // none filter to build the user-input view, whose first entry, if any, is the input the
        // SetText events are measured against.
        ITestComponentFilter differentObjectMatcher = new NotFilter(new ObjectDefinitionFilter(current.getObjectDefinition()));
        FilterFactory factory = new FilterFactory();
        View<IUserInputFunction> userInputView = userInputViewBuilder.createEntryView(current, differentObjectMatcher,
                factory.createNoneFilter());

        IUserInputFunction nextInput = null;
        if (!userInputView.getEntries().isEmpty()) {
            nextInput = userInputView.getEntries().get(0);
        }

        if (!setTextEvents.isEmpty()) {
            IEvent significantEvent = findSignificantEvent(setTextEvents, nextInput);
            IFunction setTextFunction = functionBuilder.createFunctionQueueEntry(significantEvent, "SetText").
                    andCopyParametersFrom(significantEvent).andReturn();
            // Children are the current event and every associated entry except the last in list
            // order, whichever entry was chosen as significant.
            setTextFunction.addChild(current);
            for (int i = 0; i < setTextEvents.size() - 1; i++) {
                final IEvent childEvent = setTextEvents.get(i);
                setTextFunction.addChild(childEvent);
            }
        } else {
            // Here the current event alone supplies the function and its parameters; it is
            // returned through getCreatedEntries below.
            functionBuilder.createFunctionQueueEntry(current, "SetText").andCopyParametersFrom(current);
        }
        return functionBuilder.getCreatedEntries();
    }

    /**
     * Walks the list from the end and returns the latest event whose timestamp is strictly before
     * nextInput's; with no next input the last event wins, and if every event is at or after the
     * input the last event is kept. Example: events at 10, 20, 30 and an input at 25 give the
     * event at 20.
     */
    private IEvent findSignificantEvent(List<IEvent> setTextEvents, IUserInputFunction nextInput) {
        IEvent significantEvent = setTextEvents.get(setTextEvents.size() - 1);
        // find the last event before the next user Input occurred.
        ListIterator<IEvent> it = setTextEvents.listIterator(setTextEvents.size());
        while (it.hasPrevious()) {
            final IEvent event = it.previous();
            if (nextInput == null) {
                significantEvent = event;
                break;
            }
            if (nextInput.getTimestamp() > event.getTimestamp()) {
                significantEvent = event;
                break;
            }
        }
        return significantEvent;
    }
}
