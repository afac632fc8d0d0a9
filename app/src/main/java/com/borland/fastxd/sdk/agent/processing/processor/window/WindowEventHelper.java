/*
 * Attaches recorded user input to functions built by the window processors, which call
 * attachUserInputEntries and then attachPrecedingMouseInput on each function. The first adds
 * non-ignored inputs timed between the function's two child entries. The second adds presses or
 * clicks on the same object found before the function, up to a ReleaseMouse. Both read inputs
 * through the caller's ViewBuilder with filters from one FilterFactory, and both change the entry
 * only by adding children.
 */
package com.borland.fastxd.sdk.agent.processing.processor.window;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.FilterFactory;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.AndFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.IgnoreFilter;
import com.borland.fastxd.sdk.agent.processing.filter.TimeStampFilter;

import java.util.List;

/**
 * Helper class to be used by other WindowXXXprocessor classes to attach nested functions (e.g. UserInput) at the time the processor is building
 * them.
 */
public class WindowEventHelper {

	private final FilterFactory mFilterFactory;

	public WindowEventHelper() {
		mFilterFactory = new FilterFactory();
	}

	/**
	 * Attaches the non-ignored mouse presses/clicks on the same object that precede the entry, up to and including
	 * the first ReleaseMouse.
	 */
	public void attachPrecedingMouseInput(ViewBuilder<IUserInputFunction> userInputViewBuilder, ITestComponent startEntry) {
		ITestComponentFilter filterIgnored = IgnoreFilter.filterIgnored();
		// Keeps inputs on the backward side of the start entry's timestamp that also pass the
		// ignore filter; the same-spy filter then narrows these to the entry's spy.
		ITestComponentFilter beforeFunctionFilter = new AndFilter( new TimeStampFilter(startEntry.getTimestamp(), Direction.BACKWARD) ).and(filterIgnored);
		List<IUserInputFunction> userInputs = userInputViewBuilder.createView(mFilterFactory.createSameSpyFilter(beforeFunctionFilter, startEntry));
		if (!userInputs.isEmpty()) {
			for(IUserInputFunction userInput : userInputs) {
				// Inputs that are neither a matching press or click nor a ReleaseMouse are
				// skipped. The ReleaseMouse check compares no object definitions, and attaching it
				// ends the scan, so later inputs in view order are never attached.
				if (isAssociatedMouseDown(startEntry, userInput)) {
					startEntry.addChild(userInput);
				} else if ("ReleaseMouse".equals(userInput.getActionName())) {
					startEntry.addChild(userInput);
					return;
				}
			}
		}
	}

	private boolean isAssociatedMouseDown(ITestComponent startEntry, IUserInputFunction userInput) {
		// equals is called on the input's object definition, so that value must not be null.
		return ("PressMouse".equals(userInput.getActionName()) || "Click".equals(userInput.getActionName())) && userInput.getObjectDefinition().equals(startEntry.getObjectDefinition());
	}

	public void attachUserInputEntries(ViewBuilder<IUserInputFunction> userInputViewBuilder, IFunction functionEntry) {
		List<ITestComponent> childQueueEntries = functionEntry.getChildren();

		// there should be two elements in this queue: start and end
		if (childQueueEntries.size() == 2) {
			// With any other child count nothing is added, so a function that has already gained
			// extra children is skipped.
			ITestComponent startEntry = childQueueEntries.get(0);
			ITestComponent endEntry = childQueueEntries.get(1);
			long timestampStart = startEntry.getTimestamp();
			long timestampEnd = endEntry.getTimestamp();
			ITestComponentFilter filterUserInputQueue = mFilterFactory.createUserInputFunctionFilter(functionEntry.getSpyInfo());
			List<IUserInputFunction> userInputList = userInputViewBuilder.createView(filterUserInputQueue);

			for (IUserInputFunction userInputEntry : userInputList) {
				// Both bounds are inclusive: with start 100 and end 250, non-ignored inputs at 100
				// and 180 are attached and one at 251 is not.
				if (timestampStart <= userInputEntry.getTimestamp() &&
					userInputEntry.getTimestamp() <= timestampEnd &&
					!userInputEntry.isIgnored()) {
					functionEntry.addChild(userInputEntry);
				}
			}
		}
	}

}
