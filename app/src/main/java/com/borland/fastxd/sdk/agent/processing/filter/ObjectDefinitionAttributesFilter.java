/*
 * Matches components whose object definition carries every attribute in the pattern map with an
 * equal value; an empty map matches any component.
 */
package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;

import java.util.Map;

public class ObjectDefinitionAttributesFilter implements ITestComponentFilter {

  private Map<String, Object> mPatterns;

  public ObjectDefinitionAttributesFilter(Map<String, Object> pattern) {
    this.mPatterns = pattern;
  }

  public boolean match(ITestComponent matchEntry) {
    Object patternValue;
    Object actualValue;

    ObjectDefinition objectDefinition = matchEntry.getObjectDefinition();
    for (String attributeName : mPatterns.keySet()) {
      patternValue = mPatterns.get(attributeName);
      actualValue = objectDefinition.getAttribute(attributeName);

      // A null pattern value requires getAttribute to return null, e.g. {"id": null} rejects any
      // definition whose id is set.
      if (patternValue == null) {
        if (actualValue != null) {
          return false;
        }
      }
      else {
        if (!patternValue.equals(actualValue)) {
          return false;
        }
      }
    }

    return true;
  }
}
