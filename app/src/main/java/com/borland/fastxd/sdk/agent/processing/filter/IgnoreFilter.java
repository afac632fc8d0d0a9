package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.ITestComponent;

/**
 * This ITestComponentFilter can be used to distinguish if a ITestComponent is
 * marked as ignored or not.
 */
public class IgnoreFilter implements ITestComponentFilter {

  /**
   * Return an ITestComponentFilter that filters marked as ignored, i.e. which
   * ITestComponent instances will not be considered.
   */
  public static ITestComponentFilter filterIgnored() {
    // The NotFilter inverts the result, so this filter keeps exactly the entries that are not
    // ignored.
    return new NotFilter(new IgnoreFilter());
  }

  /**
   * Returns an ITestComponentFilter that matches only marked as ignored.
   */
  public static ITestComponentFilter matchIgnored() {
    return new IgnoreFilter();
  }

  /**
   * Instances can only be obtained through the two static factories.
   */
  private IgnoreFilter() {
  }

  /**
   * Returns whether the specified ITestComponent instance is marked as ignored
   * or not.
   * 
   * @param matchEntry
   *          the entry to match
   * @return <code>true</code> if and only if the specified entry is marked as
   *         ignored; <code>false</code> otherwise
   */
  public boolean match(ITestComponent matchEntry) {
    if (matchEntry == null) {
      return false;
    }

    return matchEntry.isIgnored();
  }
}
