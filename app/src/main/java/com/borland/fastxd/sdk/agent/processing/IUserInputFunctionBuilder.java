package com.borland.fastxd.sdk.agent.processing;

/**
 * to form a builder pattern with instances of IUserInputFunction.
 */
public interface IUserInputFunctionBuilder extends IGenericFunctionBuilder<IUserInputFunction, IUserInputEvent> {

}
