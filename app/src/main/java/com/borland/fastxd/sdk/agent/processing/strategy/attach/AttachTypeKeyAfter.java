/*
 * Looks forward from the created function for a TypeKey user input entry, limited by FilterFactory
 * to the created function's spy info and object definition. It adds the first entry found as a
 * child unless that entry is ignored.
 */
package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.FilterFactory;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.UserInputFunctionQueueFilter;

/**
 * Attaches one <code>TypeKey</code> event executed after the <code>createdFunction</code>. The
 * function and the user input are executed on the same object.
 */
public class AttachTypeKeyAfter implements IUserInputAttachStrategy {

	private final FilterFactory mFilterFactory;

	public AttachTypeKeyAfter() {
		mFilterFactory = new FilterFactory();
	}

	public void attachUserInput(IFunction createdFunction,
			ViewBuilder<IUserInputFunction> viewBuilder) {
		// The factory combines the TypeKey queue filter with the created function's spy and object
		// definition, so only TypeKey entries on that object match.
		ITestComponentFilter forwardTypeKeyFilter = mFilterFactory
				.createSameSpyAndObjectDefinitionFilter(new UserInputFunctionQueueFilter(
						"TypeKey"), createdFunction);

		viewBuilder.setDirection(Direction.FORWARD);

		// The negated filter is the end filter, so the run stops at the first entry that is not
		// such a TypeKey.
		View<IUserInputFunction> forwardTypeKeyView = viewBuilder
				.createAssociatedEntryView(createdFunction, forwardTypeKeyFilter,
						new NotFilter(forwardTypeKeyFilter));

		if (!forwardTypeKeyView.getEntries().isEmpty()) {
			IUserInputFunction entry = forwardTypeKeyView.getEntries().get(0);
			// If entry 0 is ignored nothing is attached; later TypeKey entries in the run are not
			// tried.
			if (entry.isIgnored()) {
				// Ignored function
			} else {
				createdFunction.addChild(entry);
			}
		}
	}

}
