/*
 * Turns a character input event into one TypeKey function, copies the event's "character"
 * parameter into the function's "key" parameter, and returns the builder's created entries.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;

public class CharacterEventProcessor implements IUserInputProcessor {

	@Override
	public Collection<IUserInputFunction> processUserInputEvent(
			IUserInputEvent current, IUserInputFunctionBuilder functionBuilder,
			ViewBuilder<IUserInputEvent> eventViewBuilder, ISpyInfo spyInfo) {
		// andReturn hands back the new function so its key parameter can be set before the entries
		// are returned.
		IUserInputFunction function = functionBuilder
				.createFunctionQueueEntry(current, "TypeKey").andReturn();
		function.putParameter("key", current.getParameterByName("character"));
		return functionBuilder.getCreatedEntries();
	}
}
