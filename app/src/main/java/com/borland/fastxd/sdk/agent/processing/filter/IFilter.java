package com.borland.fastxd.sdk.agent.processing.filter;

/**
 * The super type of filters that are applied to entries in a view or a list.
 */
public interface IFilter<T> {

  /**
   * Returns whether the specified entry matches the filter or not.
   * 
   * @param matchEntry
   *          the entry to match
   * @return <code>true</code> if and only if the specified entry matches the
   *         filter; <code>false</code> otherwise
   */
  public boolean match(T matchEntry);
}
