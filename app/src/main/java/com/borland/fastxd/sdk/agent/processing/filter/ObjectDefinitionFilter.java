/*
 * Matches components whose object definition equals the one given at construction; ViewBuilder
 * builds one from a start entry's definition to gather the entries associated with it.
 */
package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.util.NullCheck;

/**
 * An {@link ITestComponentFilter} for {@link ITestComponent ITestComponent}s
 * that matches the clicked Object (see {@link ITestComponent#getObjectDefinition()}).
 */
public class ObjectDefinitionFilter implements ITestComponentFilter {

  private ObjectDefinition mObjectDefinition;

  public ObjectDefinitionFilter(final ObjectDefinition objectDefinition) {
    mObjectDefinition = NullCheck.checkNotNull(objectDefinition);
  }

  public boolean match(ITestComponent matchEntry) {
    if (matchEntry == null) {
      return false;
    }

    // Equals runs on the stored definition, so a component with a null definition simply fails to
    // match.
    return (mObjectDefinition.equals(matchEntry.getObjectDefinition()));
  }
}
