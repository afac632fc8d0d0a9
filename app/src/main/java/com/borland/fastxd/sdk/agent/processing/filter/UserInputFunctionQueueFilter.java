package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.util.NullCheck;

/**
 * Simple Filter to find UserInputFunctions
 * 
 */
public class UserInputFunctionQueueFilter implements ITestComponentFilter {
	private final String mFunctionName;

	/**
	 * Filters on given function name
	 * 
	 * @param functionName
	 *            the action name to match, must not be null
	 */
	public UserInputFunctionQueueFilter(String functionName) {
		// A null name is reserved for the match-any constructor, so it is rejected here.
		this.mFunctionName = NullCheck.checkNotNull(functionName);
	}

	/**
	 * matches any UserInputFunction
	 */
	public UserInputFunctionQueueFilter() {
		this.mFunctionName = null;
	}

	@Override
	public boolean match(ITestComponent matchEntry) {
		if (!(matchEntry instanceof IUserInputFunction)) {
			return false;
		}
		// Only the no-argument constructor leaves the name null; then every user input function
		// matches.
		if (null == mFunctionName) {
			return true;
		}
		return mFunctionName.equals(((IUserInputFunction) matchEntry)
				.getActionName());
	}
}
