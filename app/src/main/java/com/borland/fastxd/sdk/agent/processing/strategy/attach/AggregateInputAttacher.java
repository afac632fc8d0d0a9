/*
 * Runs a fixed sequence of attach strategies against one created function, all sharing the
 * caller's view builder. Each strategy adds its own children in list order, so children from later
 * strategies come after those from earlier ones.
 */
package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * Aggregates multiple {@link IUserInputAttachStrategy}s, which are all executed one after the other.
 *
 */
public class AggregateInputAttacher implements IUserInputAttachStrategy {

  /**
   * Fixed-size list backed by the constructor's varargs array; with no strategies, attachUserInput
   * does nothing.
   */
  List<IUserInputAttachStrategy> mStrategies;

  public AggregateInputAttacher(IUserInputAttachStrategy... strategies) {
    mStrategies = Arrays.asList(strategies);
  }

  public void attachUserInput(IFunction createdFunction,
      ViewBuilder<IUserInputFunction> viewBuilder) {
    
    for (IUserInputAttachStrategy strategy : mStrategies) {
      // Reset before every strategy so each one starts from a freshly reset builder rather than
      // from whatever the previous strategy left behind.
      viewBuilder.reset();
      strategy.attachUserInput(createdFunction, viewBuilder);
    }
  }
}
