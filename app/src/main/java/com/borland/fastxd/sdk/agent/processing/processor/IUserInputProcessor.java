package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;

/**
 * Creates functions from user input events
 * 
 */
public interface IUserInputProcessor {

	/**
	 * Processes the given user input event.
	 * 
	 * @param current
	 *            the current user input event
	 * @param functionBuilder
	 *            the function builder to create function using an entry view
	 *            builder
	 * @param eventViewBuilder
	 *            the event view builder to seek for additional events
	 * @return the new functions
	 */
	public Collection<IUserInputFunction> processUserInputEvent(
			IUserInputEvent current, IUserInputFunctionBuilder functionBuilder,
			ViewBuilder<IUserInputEvent> eventViewBuilder, ISpyInfo spyInfo);
}
