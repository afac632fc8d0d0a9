/*
 * Looks backward from the created function for the PressKeys entry of one configured modifier key.
 * It adds the first entry found as a child and then leaves the builder in FORWARD direction.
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
 * Attaches the <code>PressKeys</code> event of a specific modifier key to a real function.
 */
public class AttachPressModifierKey implements IUserInputAttachStrategy {

  /**
   * The constructor passes the key through NullCheck; setKey assigns it without that check.
   */
  private Key mKey;
  
  public AttachPressModifierKey(Key key) {
    mKey = NullCheck.checkNotNull(key);
  }

  public void attachUserInput(IFunction createdFunction, ViewBuilder<IUserInputFunction> viewBuilder) {
    viewBuilder.setDirection(Direction.BACKWARD);
    
    //Match the relating keys press events
    ITestComponentFilter endFilter = new ModifierKeyFilter(mKey, "PressKeys");
    
    // The same filter, negated, serves as the end filter, so the run ends at the first entry that
    // is not a PressKeys of this key. Only entry 0 of that run is attached.
    View<IUserInputFunction> result = viewBuilder.createAssociatedEntryView(createdFunction, endFilter, new NotFilter(endFilter));
    if (!result.getEntries().isEmpty()) {
       createdFunction.addChild(result.getEntries().get(0));
    }

    viewBuilder.setDirection(Direction.FORWARD);
  }

  public Key getKey() {
    return mKey;
  }

  public void setKey(Key key) {
    mKey = key;
  }
  
}
