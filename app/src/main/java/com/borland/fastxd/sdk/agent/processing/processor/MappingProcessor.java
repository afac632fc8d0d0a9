/*
 * Passes each incoming event through as one function entry of the same name, carrying copies of
 * the event's parameters. It attaches no user input to the entries it creates.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;

/**
 * Maps incoming test events to test queue entries, copying all parameters.
 */
public class MappingProcessor implements IEventProcessor {

    @Override
    public Collection<IFunction> processEvent(IEvent current, IFunctionBuilder functionBuilder,
                                              ViewBuilder<IEvent> eventViewBuilder, ViewBuilder<IUserInputFunction> userInputViewBuilder, ISpyInfo spyInfo) {

        // The new function takes the event's own name, so each event type maps to a function of
        // that name.
        functionBuilder.createFunctionQueueEntry(current, current.getEventName()).andCopyParametersFrom(current);
        return functionBuilder.getCreatedEntries();
    }

    /**
     * Left empty: the mapped functions get no user-input children.
     */
    @Override
    public void attachUserInput(Collection<IFunction> createdFunctions, ViewBuilder<IUserInputFunction> userInputViewBuilder,
                                ViewBuilder<IEvent> eventViewBuilder, ISpyInfo spyInfo) {
    }
}
