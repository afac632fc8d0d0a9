package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;

/**
 * Processes events in enough context to create compressed Functions
 * 
 */
public interface IEventProcessor {

	/**
	 * Generates Functions for the given Event or any Events succeeding the current Event.
	 * 
	 * @param current
	 *            the current event to process
	 * @param functionBuilder
	 *            the function builder to create function using an entry view builder
	 * @param eventViewBuilder
	 *            the event view builder to support the event processing
	 * @param userInputViewBuilder
	 *            the user input view builder to support the event processing
	 * @return the generated functions
	 */
	public Collection<IFunction> processEvent(IEvent current,
			IFunctionBuilder functionBuilder,
			ViewBuilder<IEvent> eventViewBuilder,
			ViewBuilder<IUserInputFunction> userInputViewBuilder, ISpyInfo spyInfo);

	/**
	 * Attaches the user input information to the given functions if possible.
	 * 
	 * @param functions
	 *            the recently created functions
	 * @param userInputViewBuilder
	 *            the view builder to support the user input attaching process
	 * @param eventViewBuilder
	 *            the view builder to support the event view
	 */
	public void attachUserInput(Collection<IFunction> functions,
			ViewBuilder<IUserInputFunction> userInputViewBuilder,
			ViewBuilder<IEvent> eventViewBuilder, ISpyInfo spyInfo);
}
