/*
 * Looks forward from the created function for ReleaseKeys entries of any key in a configured list,
 * and adds every non-ignored match as a child. The list must be supplied through setKeys before
 * attachUserInput does anything.
 */
package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ModifierKeyFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.OrFilter;
import com.borland.util.NullCheck;

import java.util.List;

/**
 * Attaches the <code>ReleaseKeys</code> event of a list of keys to one function. 
 */
public class AttachReleaseModifierKeys implements IUserInputAttachStrategy {

  /**
   * Null until setKeys is called; while it is null or empty, attachUserInput returns without
   * touching the builder.
   */
  private List<Key> mKeys;
  
  public void attachUserInput(IFunction createdFunction,
      ViewBuilder<IUserInputFunction> viewBuilder) {
    
    if (mKeys != null && !mKeys.isEmpty()) {
       
      viewBuilder.setDirection(Direction.FORWARD);
      
      // One ReleaseKeys filter per key, combined with OR: for a list of two keys, an entry
      // releasing either key matches.
      OrFilter betweenFilter = new OrFilter();
      
      for (Key key : mKeys) {
          ITestComponentFilter filter = new ModifierKeyFilter(key, "ReleaseKeys");
          betweenFilter.addFilter(filter);
      }

      // The negated OR is the end filter, so the run stops at the first entry that releases none
      // of the listed keys. Unlike the single-key strategy, every entry in the run is considered,
      // not just entry 0.
      View<IUserInputFunction> result = viewBuilder.createAssociatedEntryView(createdFunction, betweenFilter, new NotFilter(betweenFilter));
      
      for (IUserInputFunction childEntry : result.getEntries()) {
        
        if (childEntry.isIgnored()) {
          // Child function is ignored
        } else {         
          createdFunction.addChild(childEntry);
        }

      }
    }  
  }

  public List<Key> getKeys() {
    return mKeys;
  }

  public void setKeys(List<Key> keys) {
    mKeys = NullCheck.checkNotNull(keys);
  }

}
