package com.borland.fastxd.sdk.agent.processing;

/**
 * to form a builder pattern with instances of IFunction.
 */
public interface IFunctionBuilder extends IGenericFunctionBuilder<IFunction, IEvent> {

}
