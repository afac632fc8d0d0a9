package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.ITestComponent;

/**
 * This class can be used if multiple ITestComponentFilter instances have to be
 * combined within an AND-semantic.
 */
public class AndFilter extends AbstractMultipleFilter {

  public AndFilter() {
    super();
  }

  public AndFilter(final ITestComponentFilter first) {
    addFilter(first);
  }

  public AndFilter(final ITestComponentFilter first, final ITestComponentFilter second) {
    addFilter(first);
    addFilter(second);
  }

  public AndFilter(final ITestComponentFilter... filters) {
    super(filters);
  }

  /**
   * For convenience reasons only.
   * 
   * @see AndFilter#AndFilter(ITestComponentFilter[])
   * @see AndFilter#AndFilter(ITestComponentFilter, ITestComponentFilter)
   */
  public AndFilter and(final ITestComponentFilter filter) {
    addFilter(filter);
    return this;
  }

  /**
   * An empty filter list matches everything. Null filters are skipped, so they never reject an
   * entry.
   */
  public boolean match(ITestComponent matchEntry) {
    for (ITestComponentFilter filter : mMultipleFilters) {
      if (filter != null && !filter.match(matchEntry)) {
        return false;
      }
    }
    return true;
  }
}
