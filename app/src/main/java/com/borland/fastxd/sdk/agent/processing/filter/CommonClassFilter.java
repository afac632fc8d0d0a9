/*
 * Matches components whose class name equals the configured name exactly, case included; a null
 * component never matches.
 */
package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.util.NullCheck;

public class CommonClassFilter implements ITestComponentFilter {

  private String mClassName;

  public CommonClassFilter(String className) {
    this.mClassName = NullCheck.checkNotNull(className);
  }

  public boolean match(ITestComponent matchEntry) {
    if (matchEntry == null) {
      return false;
    }

    // Calling equals on the stored name lets a component with a null class name simply fail.
    return mClassName.equals(matchEntry.getClassName());
  }
}
