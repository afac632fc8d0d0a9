package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;

/**
 * A strategy for recorded user-input to be attached to a function as children.
 */
public interface IUserInputAttachStrategy {
    /**
     * Attaches recorded userinput to a function.
     *
     * @param createdFunction the function we want to append user input to.
     * @param viewBuilder the component to built views in the eventQueue.
     */
    void attachUserInput(IFunction createdFunction, ViewBuilder<IUserInputFunction> viewBuilder);
}
