/*
 * A Function that adds no state or behavior of its own, so only its type distinguishes it from a
 * plain Function.
 */
package com.borland.fastxd.sdk.agent.processing;

public class UserInputFunction extends Function implements IUserInputFunction {

  private static final long serialVersionUID = 6070869680426442096L;

  /**
   * Creates a UserInputFunction.
   * @param basedOnEntry
   * @param functionName
   */
  public UserInputFunction(final ITestComponent basedOnEntry, final String functionName) {
    super(basedOnEntry, functionName);
  }

}
