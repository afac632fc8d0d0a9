package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.common.types.ObjectDefinitionPath;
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
import com.borland.fastxd.sdk.agent.processing.filter.OrFilter;

/**
 * Attaches a single user input to any parent object of the <code>createdFunction</code>
 */
public class AttachSingleInputOnAnyParentObject implements IUserInputAttachStrategy {
  
  private final FilterFactory mFilterFactory;
  
  public AttachSingleInputOnAnyParentObject() {
    mFilterFactory = new FilterFactory();
  }

  public void attachUserInput(IFunction createdFunction, ViewBuilder<IUserInputFunction> viewBuilder) {
 
    ObjectDefinitionPath parent = createdFunction.getObjectDefinitionPath().makeParent();
    
    // A function on a top-level object has no parent to match, so this fails rather than returning
    // nothing.
    if (parent.isEmpty()) {
      throw new EventProcessingException("The objectdefition '"+createdFunction.getObjectDefinitionPath()+"' has no parent");
    }
        
    //Between filter:
    OrFilter betweenFilter = new OrFilter();
    
    //Create an OR filter for all parent objects
    while (!parent.isEmpty()) {
        
        //Create filter for real function and object
        ITestComponentFilter filter = new AndFilter(
            mFilterFactory.createUserInputFunctionFilter(createdFunction.getSpyInfo()),
            new ObjectDefinitionFilter(parent.getBottomObjectDefinition())
        );
        // Each ancestor adds one choice to the OR filter, so the filter grows with the depth of
        // the path.
        betweenFilter.addFilter(filter);
        
        //Continue with the next parent object
        parent = parent.makeParent();
    }

    //End filter: stop at the first function that is not a user input
    ITestComponentFilter endFilter = new NotFilter(mFilterFactory.createUserInputFunctionFilter());
    // Only inputs recorded before the function count; the first non-user-input function ends the
    // search.
    viewBuilder.setDirection(Direction.BACKWARD);
    View<IUserInputFunction> view = viewBuilder.createEntryView(createdFunction, betweenFilter, endFilter);            
    if (!view.getEntries().isEmpty()) {
      // Only the nearest match is used, even if earlier inputs on other parents exist.
      IUserInputFunction entry = view.getEntries().get(0);
      if (entry.isIgnored()) {
        // Ignored function args
      } else {
            createdFunction.addChild(entry);
      };
    }        
    // The direction goes back to forward, the default later strategies rely on.
    viewBuilder.setDirection(Direction.FORWARD);   
  }

}
