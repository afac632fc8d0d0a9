package com.borland.fastxd.sdk.agent.processing;

import java.util.Collection;
import java.util.List;

/**
 * to form a builder pattern with instances of IFunction.
 * @param <F> the Function type
 * @param <E> the Event type
 */
public interface IGenericFunctionBuilder<F extends IFunction, E extends IEvent> {

  /**
   * to create a new Function as a Child of the given Event.
   * @param event BasedEvent
   * @param name ActionName of the Function
   * @return CurrentBuilder
   */
  public IGenericFunctionBuilder<F, E> createFunctionQueueEntry(E event, String name);

  /**
   * to create a new Function as a Child of the given Function.
   * @param function BasedFunction
   * @param name ActionName of the Function
   * @return CurrentBuilder
   */
  public IGenericFunctionBuilder<F, E> createFunctionQueueEntry(F function, String name);

  /**
   * Returns the function currently being built by the builder.
   */
  public F andReturn();

  /**
   * Copies all parameters of source into the current function.
   */
  public IGenericFunctionBuilder<F, E> andCopyParametersFrom(final IParameterizedComponent source);

  /**
   * to add an additional Function-Parameter
   * @param key key to get the parameter later.
   * @param value value of the parameter.
   * @return CurrentBuilder
   */
  public IGenericFunctionBuilder<F, E> andAddParameter(String key, Object value);

  /**
   * Attaches the given entries as children of the current function.
   */
  public IGenericFunctionBuilder<F, E> andAddChildEntry(List<? extends ITestComponent> entries);

  public IGenericFunctionBuilder<F, E> andAddChildEntry(ITestComponent... entries);

  /**
   * All functions created since the last reset.
   */
  public Collection<F> getCreatedEntries();

  /**
   * Discards the created entries so the builder can be reused.
   */
  public IGenericFunctionBuilder<F, E> reset();

  /**
   * Adds a Comment entry caused by the given component.
   */
  public IGenericFunctionBuilder<F, E> addComment(String comment, ITestComponent cause);

}
