/*
 * Keeps an ordered, growable list of child filters that subclasses such as AndFilter and OrFilter
 * combine in their own match methods; filters may be added after construction, and null entries
 * are stored as given, which AndFilter and OrFilter skip when matching.
 */
package com.borland.fastxd.sdk.agent.processing.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractMultipleFilter implements ITestComponentFilter {

  /**
   * Shared with subclasses, which walk it in insertion order.
   */
  protected List<ITestComponentFilter> mMultipleFilters;

  public AbstractMultipleFilter() {
    mMultipleFilters = new ArrayList<ITestComponentFilter>();
  }

  public AbstractMultipleFilter(final ITestComponentFilter[] filters) {
    // copied so that further filters can still be added
    mMultipleFilters = new ArrayList<ITestComponentFilter>(Arrays.asList(filters));
  }

  public void addFilter(final ITestComponentFilter filter) {
    mMultipleFilters.add(filter);
  }

  public void addFilters(final ITestComponentFilter[] filters) {
    mMultipleFilters.addAll(Arrays.asList(filters));
  }
}
