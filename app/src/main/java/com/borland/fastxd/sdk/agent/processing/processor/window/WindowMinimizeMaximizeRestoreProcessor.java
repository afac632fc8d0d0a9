/*
 * Turns the current event into functions built from the Size and Move events associated with it on
 * the same object definition, then attaches user input to them. processEvent creates a function
 * for the current event and gives it the first two associated events as children. Each further
 * event gets a function of its own. attachUserInput then runs the shared helper over every
 * function returned.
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
import com.borland.fastxd.sdk.agent.processing.filter.OrFilter;
import com.borland.fastxd.sdk.agent.processing.processor.IEventProcessor;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;

/**
 * Processes window MinimizeMaximizeRestore events and builds related functions
 */
public class WindowMinimizeMaximizeRestoreProcessor implements IEventProcessor {

	private WindowEventHelper mWindowEventHelper;

	public WindowMinimizeMaximizeRestoreProcessor() {
		mWindowEventHelper = new WindowEventHelper();
	}

	@Override
	public Collection<IFunction> processEvent(
			IEvent current, IFunctionBuilder functionBuilder,
			ViewBuilder<IEvent> eventViewBuilder,
			ViewBuilder<IUserInputFunction> userInputViewBuilder,
			ISpyInfo spyInfo) {
		ITestComponentFilter includeFilter = new OrFilter(
				new EventQueueFilter("Size"),
				new EventQueueFilter("Move"));

        // The associated view is bounded by this end condition, which matches an entry whose
        // object definition differs from the current event's.
        NotFilter endConditionFilter = new NotFilter(new ObjectDefinitionFilter(current.getObjectDefinition()));
        View<IEvent> windowEvents = eventViewBuilder.createAssociatedEntryView( current, includeFilter, endConditionFilter);
        functionBuilder.createFunctionQueueEntry(current, current.getEventName()).andCopyParametersFrom(current);
        int i = 0;
        for(IEvent event : windowEvents.getEntries()) {
        	// Example: with five associated events e0 to e4, e0 and e1 become children of the
        	// current event's function, giving the start/end pair that attachUserInputEntries
        	// reads. e2, e3 and e4 each create a separate function named after its event, with
        	// that event's parameters.
        	if (i < 2) {
                functionBuilder.andAddChildEntry(event);
        	} else {
        		functionBuilder.createFunctionQueueEntry(event, event.getEventName()).andCopyParametersFrom(event);
        	}
        	i++;
        }
        return functionBuilder.getCreatedEntries();
	}

	@Override
	public void attachUserInput(Collection<IFunction> createdFunctions,
			ViewBuilder<IUserInputFunction> userInputViewBuilder, ViewBuilder<IEvent> eventViewBuilder, ISpyInfo spyInfo) {
        for ( IFunction function : createdFunctions) {
            // attachUserInputEntries must run first: it only acts while the function has exactly
            // two children, and attachPrecedingMouseInput can add more.
            mWindowEventHelper.attachUserInputEntries(userInputViewBuilder, function);
            mWindowEventHelper.attachPrecedingMouseInput(userInputViewBuilder, function);
        }
	}

}
