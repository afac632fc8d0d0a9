/*
 * Looks forward from the created function for the ReleaseKeys entry of one configured modifier
 * key, and adds the first entry found as a child unless it is marked ignored. Since the method
 * sets FORWARD at the start, it needs no direction restore at the end.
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
import com.borland.util.NullCheck;

/**
 * Attaches the <code>ReleaseKeys</code> event of a specific modifier key to a real function.
 */
public class AttachReleaseModifierKey implements IUserInputAttachStrategy {

  /**
   * The constructor passes the key through NullCheck; setKey assigns it without that check.
   */
  private Key mKey;
  
  public AttachReleaseModifierKey(Key key) {
    mKey = NullCheck.checkNotNull(key);
  }

  public void attachUserInput(IFunction createdFunction, ViewBuilder<IUserInputFunction> viewBuilder) {
    viewBuilder.setDirection(Direction.FORWARD);
    
    //Match the relating keys release events forward
    ITestComponentFilter endFilter = new ModifierKeyFilter(mKey, "ReleaseKeys");
    
    // With the negated filter as end filter, the run ends at the first entry that is not a
    // ReleaseKeys of this key. Only entry 0 is considered, so if it is ignored nothing is
    // attached, even when later entries are not ignored.
    View<IUserInputFunction> result = viewBuilder.createAssociatedEntryView(createdFunction, endFilter, new NotFilter(endFilter));
    if (!result.getEntries().isEmpty()) {
       IUserInputFunction childEntry = result.getEntries().get(0);
       if (childEntry.isIgnored()) {
         // Child function is ignored
       } else {
         createdFunction.addChild(childEntry);
       }
    }
  }

  public Key getKey() {
    return mKey;
  }

  public void setKey(Key key) {
    mKey = key;
  }
  
}
