package com.borland.fastxd.sdk.agent.processing;

/**
 * Specified Interface for UserInputFunctions.
 */
public interface IUserInputFunction extends IFunction {

}
