/*
 * Searches backward from the created function for user input with the same spy info on the object
 * one level up its object definition path, and adds the first match as a child unless it is
 * ignored. A path with no parent level throws EventProcessingException before the builder is
 * touched.
 */
package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.EventProcessingException;
import com.borland.fastxd.sdk.agent.processing.FilterFactory;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.AndFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ObjectDefinitionFilter;

public class AttachSingleInputOnParentObject implements IUserInputAttachStrategy {

  private final FilterFactory mFilterFactory;
  
  public AttachSingleInputOnParentObject() {
    mFilterFactory = new FilterFactory();
  }

  public void attachUserInput(IFunction createdFunction, ViewBuilder<IUserInputFunction> viewBuilder) {

    // A path of length 0 or 1 has no parent level. For a length-3 path, makeParent below gives
    // length 2, whose bottom definition is the immediate parent that the filter matches.
    if (createdFunction.getObjectDefinitionPath().length() <= 1) {
        throw new EventProcessingException("The objectdefition '"+createdFunction.getObjectDefinitionPath()+"' has no parent");
    }
    
    //When the objectdefinition has a parent get the user input events on the parent object:
    
    //End filter: stop at the first function that is not a user input
    ITestComponentFilter endFilter = new NotFilter(mFilterFactory.createUserInputFunctionFilter());
    
    //Create filter for real function and object
    ITestComponentFilter betweenFilter = new AndFilter(
            mFilterFactory.createUserInputFunctionFilter(createdFunction.getSpyInfo()),
            new ObjectDefinitionFilter(createdFunction.getObjectDefinitionPath().makeParent().getBottomObjectDefinition())
    );
        
    viewBuilder.setDirection(Direction.BACKWARD);
    // The end filter stops the run at the first entry that is not user input, so only user input
    // with no other function in between is found.
    View<IUserInputFunction> view = viewBuilder.createEntryView(createdFunction, betweenFilter, endFilter);
    if (!view.getEntries().isEmpty()) {
      IUserInputFunction entry = view.getEntries().get(0);
      // Only entry 0 is used; if it is ignored nothing is attached, and later entries are not
      // tried.
      if (entry.isIgnored()) {
        // Ignored function args
      } else {
            createdFunction.addChild(entry);
      };
    }        
    // Restores FORWARD direction after the backward search.
    viewBuilder.setDirection(Direction.FORWARD);
  }
}
