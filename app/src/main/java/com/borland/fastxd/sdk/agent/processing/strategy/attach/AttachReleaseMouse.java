/*
 * Adds the first ReleaseMouse user input entry found from the created function as a child.
 */
package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.UserInputFunctionQueueFilter;

public class AttachReleaseMouse implements IUserInputAttachStrategy {

  public void attachUserInput(IFunction createdFunction,
      ViewBuilder<IUserInputFunction> viewBuilder) {
    
    ITestComponentFilter releaseMouseFilter = new UserInputFunctionQueueFilter("ReleaseMouse");
    // No direction is set here, so the search runs in whatever direction the builder has on entry.
    // The negated filter ends the run at the first entry that is not a ReleaseMouse.
    View<IUserInputFunction> view =  viewBuilder.createEntryView(createdFunction, releaseMouseFilter, new NotFilter(releaseMouseFilter));
    if (!view.getEntries().isEmpty()) {
      createdFunction.addChild(view.getEntries().get(0));
    }
  }

}
