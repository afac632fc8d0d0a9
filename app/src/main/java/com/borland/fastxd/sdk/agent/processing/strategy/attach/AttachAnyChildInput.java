/*
 * Searches backward from the created function for entries matched by a ChildObjectFilter built
 * from the function's object definition path. Every non-ignored entry is added as a child in view
 * order, and the builder is then left in FORWARD direction.
 */
package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.ChildObjectFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;

import java.util.List;

public class AttachAnyChildInput implements IUserInputAttachStrategy {

  @Override
  public void attachUserInput(IFunction createdFunction,
      ViewBuilder<IUserInputFunction> viewBuilder) {
    
    ITestComponentFilter filter = new ChildObjectFilter(createdFunction.getObjectDefinitionPath());
    
    viewBuilder.setDirection(Direction.BACKWARD);

    // The end filter is the match filter negated, so the run stops at the first entry the
    // ChildObjectFilter rejects. Unlike most strategies here, this one calls createEntryView
    // rather than createAssociatedEntryView.
    View<IUserInputFunction> view = viewBuilder.createEntryView(createdFunction, filter, new NotFilter(filter));
    
    List<IUserInputFunction> entries = view.getEntries();
    
    for (IUserInputFunction entry : entries) {
      if (entry.isIgnored()) {
        // Ignored function args
      } else {
        createdFunction.addChild(entry);
      }
    }
    
    viewBuilder.setDirection(Direction.FORWARD);
  }

}
