/*
 * Supplies what AbstractFunctionFactory needs for plain functions: Function entries built from a
 * causing component and a name, and Comment entries.
 */
package com.borland.fastxd.sdk.agent.processing;

public class FunctionFactory extends AbstractFunctionFactory<IFunction, IEvent, Function> implements
        IFunctionBuilder {

  @Override
  protected Function createEntry(final ITestComponent event, final String methodName) {
    return new Function(event, methodName);
  }

  @Override
  protected IFunction createComment(final String comment, final ITestComponent cause) {
    return new Comment(comment, cause);
  }

}
