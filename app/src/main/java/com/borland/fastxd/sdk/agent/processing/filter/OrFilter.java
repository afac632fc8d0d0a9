package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.ITestComponent;

/**
 * This class can be used if multiple ITestComponentFilter instances have to be
 * combined within an OR-semantic.
 */
public class OrFilter extends AbstractMultipleFilter {

  public OrFilter() {
    super();
  }

  public OrFilter(final ITestComponentFilter first) {
    addFilter(first);
  }

  public OrFilter(final ITestComponentFilter first, final ITestComponentFilter second) {
    addFilter(first);
    addFilter(second);
  }

  public OrFilter(final ITestComponentFilter[] filters) {
    super(filters);
  }

  /**
   * For convenience reasons only.
   * 
   * @see OrFilter#OrFilter(ITestComponentFilter[])
   * @see OrFilter#OrFilter(ITestComponentFilter, ITestComponentFilter)
   */
  public OrFilter or(final ITestComponentFilter filter) {
    // Returns this instance, so calls can be chained while filters are added to the same list.
    addFilter(filter);
    return this;
  }

  /**
   * An empty filter list matches nothing. Null filters are skipped and never count as a match.
   */
  public boolean match(ITestComponent matchEntry) {
    for (ITestComponentFilter filter : mMultipleFilters) {
      if (filter != null && filter.match(matchEntry)) {
        return true;
      }
    }
    return false;
  }
}
