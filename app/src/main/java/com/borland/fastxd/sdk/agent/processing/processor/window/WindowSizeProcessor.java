/*
 * Merges the Size events associated with the current event into one Size function, then attaches
 * user input to the functions built. processEvent reads Size events from a view bounded by an end
 * condition that matches a different object definition, and returns everything the function
 * builder has created. attachUserInput hands each returned function to the shared helper, range
 * pass before preceding-mouse pass.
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
 * Processes window 'Size' events and builds related functions
 */
public class WindowSizeProcessor implements IEventProcessor {

	private WindowEventHelper mWindowEventHelper;

	public WindowSizeProcessor() {
		mWindowEventHelper = new WindowEventHelper();
	}

	@Override
	public Collection<IFunction> processEvent(IEvent current, IFunctionBuilder functionBuilder,
		ViewBuilder<IEvent> eventViewBuilder,
		ViewBuilder<IUserInputFunction> userInputViewBuilder,
		ISpyInfo spyInfo) {

        ITestComponentFilter windowSizeFilter = new EventQueueFilter("Size");
        NotFilter isDifferentObjectDefinition = new NotFilter(new ObjectDefinitionFilter(current.getObjectDefinition()));
        View<IEvent> windowSizeEvents = eventViewBuilder.createAssociatedEntryView(current, windowSizeFilter, isDifferentObjectDefinition);
        if (!windowSizeEvents.getEntries().isEmpty()) {
        	// one function with the parameters of the last size event; all size events become its children, last one first
            boolean createdFunction = false;
    		// Example: size events s0 and s1 give one Size function with s1's parameters and
    		// children s1 then s0.
    		for (int i=windowSizeEvents.getEntries().size()-1; i >= 0; i--) {
    		    IEvent sizeEntry = windowSizeEvents.getEntries().get(i);
                if (!createdFunction) {
                    functionBuilder.createFunctionQueueEntry(current, "Size").andCopyParametersFrom(sizeEntry).andAddChildEntry(sizeEntry);
                    createdFunction = true;
                } else {
                    functionBuilder.andAddChildEntry(sizeEntry);
                }
    		}
        } else {
            // With no associated size events, the function copies the current event's parameters
            // and this method adds no child.
            functionBuilder.createFunctionQueueEntry(current, "Size").andCopyParametersFrom(current);
        }
        return functionBuilder.getCreatedEntries();
	}

	@Override
	public void attachUserInput(Collection<IFunction> createdFunctions,
			ViewBuilder<IUserInputFunction> userInputViewBuilder, ViewBuilder<IEvent> eventViewBuilder, ISpyInfo spyInfo) {
		for ( IFunction function : createdFunctions) {
			// The range pass must come first because it needs exactly two children, which the
			// preceding-mouse pass can change.
			mWindowEventHelper.attachUserInputEntries(userInputViewBuilder, function);
			mWindowEventHelper.attachPrecedingMouseInput(userInputViewBuilder, function);
		}
	}

}
