package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.util.NullCheck;

/**
 * An {@link ITestComponentFilter} for functions.
 * Checks if the considered TestComponent is a Function and if it matches the
 * function-name. The function name isn't part of a regular expression. Any
 * parameter of the considered Function is irrelevant for the matching attempt.
 * <p>
 * You have to set the function-name as String, which gather from the
 * {@link IFunction#getActionName()} of the considered entry.
 * </p>
 */
public class FunctionQueueFilter implements ITestComponentFilter {

  private final String mFunctionName;

  public FunctionQueueFilter(String functionName) {
    mFunctionName = NullCheck.checkNotNull(functionName);
  }

  /**
   * Anything other than an IFunction never matches; the name must be equal exactly, so it is not
   * treated as a pattern.
   */
  public boolean match(ITestComponent matchEntry) {
    if (!(matchEntry instanceof IFunction)) {
      return false;
    }

    return mFunctionName.equals(((IFunction) matchEntry).getActionName());
  }
}
