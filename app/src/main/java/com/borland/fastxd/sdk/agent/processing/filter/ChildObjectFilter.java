/*
 * Matches components whose object definition path lies below the configured path, as decided by
 * isAnyParentOf; a null component never matches.
 */
package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.util.NullCheck;

public class ChildObjectFilter implements ITestComponentFilter {

  private ObjectDefinitionPath mObjectPath;

  public ChildObjectFilter(ObjectDefinitionPath objectPath) {
    // The path is required up front, so match never dereferences null here.
    this.mObjectPath = NullCheck.checkNotNull(objectPath);
  }

  public boolean match(ITestComponent matchEntry) {
    if (matchEntry == null) {
      return false;
    }

    return mObjectPath.isAnyParentOf(matchEntry.getObjectDefinitionPath());
  }
}
