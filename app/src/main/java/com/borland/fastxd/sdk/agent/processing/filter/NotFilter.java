package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.ITestComponent;

/**
 * Wrapper for an {@link ITestComponentFilter} . Return <code>true</code> if and
 * only if the wrapped filter return <code>false</code>.
 */
public class NotFilter implements ITestComponentFilter {

  private ITestComponentFilter mFilter;

  public NotFilter(final ITestComponentFilter filter) {
    mFilter = filter;
  }

  /**
   * Whether null entries match depends on the wrapped filter, since its result is simply inverted.
   */
  public boolean match(ITestComponent matchEntry) {
    return !mFilter.match(matchEntry);
  }
}
