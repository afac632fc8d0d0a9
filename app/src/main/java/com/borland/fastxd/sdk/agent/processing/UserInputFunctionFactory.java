/*
 * Fills in AbstractFunctionFactory for user input: entries are UserInputFunction objects built
 * from the causing component and method name, and comments become Comment objects typed as
 * IUserInputFunction.
 */
package com.borland.fastxd.sdk.agent.processing;

public class UserInputFunctionFactory extends
        AbstractFunctionFactory<IUserInputFunction, IUserInputEvent, UserInputFunction> implements
        IUserInputFunctionBuilder {

  @Override
  protected UserInputFunction createEntry(final ITestComponent event, final String methodName) {
    return new UserInputFunction(event, methodName);
  }

  @Override
  protected IUserInputFunction createComment(final String comment, final ITestComponent cause) {
    return new Comment(comment, cause);
  }

}
