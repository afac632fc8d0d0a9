/*
 * Merges the Move events associated with the current event into one Move function, then attaches
 * user input to the functions built. processEvent reads Move events from a view bounded by an end
 * condition that matches a different object definition, and returns everything the function
 * builder has created. attachUserInput passes each returned function to the shared helper: the
 * time-range pass first, the preceding-mouse pass second.
 */
package com.borland.fastxd.sdk.agent.processing.processor.window;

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
import com.borland.fastxd.sdk.agent.processing.processor.IEventProcessor;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;

/**
 * Processes window 'Move' events and builds related functions
 */
public class WindowMoveProcessor implements IEventProcessor {

	private WindowEventHelper mWindowEventHelper;

	public WindowMoveProcessor() {
		mWindowEventHelper = new WindowEventHelper();
	}

	@Override
	public Collection<IFunction> processEvent(
                IEvent current, IFunctionBuilder functionBuilder,
                ViewBuilder<IEvent> eventViewBuilder,
                ViewBuilder<IUserInputFunction> userInputViewBuilder,
                ISpyInfo spyInfo) {
        ITestComponentFilter windowMoveFilter = new EventQueueFilter("Move");
        NotFilter isDifferentObjectDefinition = new NotFilter(new ObjectDefinitionFilter(current.getObjectDefinition()));
        View<IEvent> windowMoveEvents = eventViewBuilder.createAssociatedEntryView( current, windowMoveFilter, isDifferentObjectDefinition);
        if (!windowMoveEvents.getEntries().isEmpty()) {
        	// one function with the parameters of the last move; all moves become its children, last one first
            boolean createdFunction = false;
        	// Example: moves m0, m1, m2 give one Move function on the current event with m2's
        	// parameters and children m2, m1, m0 in that order.
        	for (int i=windowMoveEvents.getEntries().size()-1; i >= 0; i--) {
                IEvent moveEntry = windowMoveEvents.getEntries().get(i);
                if (!createdFunction) {
                	functionBuilder.createFunctionQueueEntry(current, "Move").andCopyParametersFrom(moveEntry).andAddChildEntry(moveEntry);
                	createdFunction = true;
                } else {
                    functionBuilder.andAddChildEntry(moveEntry);
                }
        	}
        } else {
            // With no associated moves, the function takes its parameters from the current event
            // and this method adds no child.
            functionBuilder.createFunctionQueueEntry(current, "Move").andCopyParametersFrom(current);
        }
        return functionBuilder.getCreatedEntries();
	}

	@Override
	public void attachUserInput(Collection<IFunction> createdFunctions,
			ViewBuilder<IUserInputFunction> userInputViewBuilder, ViewBuilder<IEvent> eventViewBuilder, ISpyInfo spyInfo) {
        for ( IFunction function : createdFunctions) {
            // Order matters: the range pass acts only on a function with exactly two children, and
            // the preceding-mouse pass can add more.
            mWindowEventHelper.attachUserInputEntries(userInputViewBuilder, function);
            mWindowEventHelper.attachPrecedingMouseInput(userInputViewBuilder, function);
        }
	}

}
