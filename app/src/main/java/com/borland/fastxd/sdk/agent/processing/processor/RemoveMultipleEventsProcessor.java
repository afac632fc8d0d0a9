package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.AndFilter;
import com.borland.fastxd.sdk.agent.processing.filter.EventQueueFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ObjectDefinitionFilter;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An EventProcessor that merges the repeated events which were found for one specific element.
 * It creates a single function from the last element and attaches the others as children.
 */
public class RemoveMultipleEventsProcessor extends AttachingEventProcessor {

    /**
     * Builds one function from the last matching event; the current event and earlier matches
     * become children.
     */
    @Override
    public Collection<IFunction> processEvent(IEvent current, IFunctionBuilder functionBuilder, ViewBuilder<IEvent> eventViewBuilder,
                                              ViewBuilder<IUserInputFunction> userInputViewBuilder, ISpyInfo spyInfo) {

        // Matches events on the same object definition with the same class and event name; the
        // negated filter bounds the associated run.
        final ITestComponentFilter filter = new AndFilter(new ObjectDefinitionFilter(current.getObjectDefinition()),
                new EventQueueFilter(current.getClassName(), current.getEventName()));

        // find all associated events which have the same type and belong to the exact same object definition
        final View<IEvent> associatedEntryView = eventViewBuilder.createAssociatedEntryView(current, filter, new NotFilter(filter));
        final List<IEvent> events = new ArrayList<>();
        events.add(current);
        events.addAll(associatedEntryView.getEntries());

        // the function is created from the very last element
        final IEvent lastEvent = events.remove(events.size() - 1);
        IFunction lastFunction = functionBuilder.createFunctionQueueEntry(lastEvent, lastEvent.getEventName()).
                andCopyParametersFrom(lastEvent).
                andReturn();

        // Ignored events are left out of the children but can still serve as the source of the
        // function.
        for (IEvent childEvent : events) {
            if (!childEvent.isIgnored()) {
                lastFunction.addChild(childEvent);
            }
        }

        return Collections.<IFunction>singleton(lastFunction);
    }
}
