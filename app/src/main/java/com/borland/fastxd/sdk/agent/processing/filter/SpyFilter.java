package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;
import com.borland.util.NullCheck;

/**
 * This filter can be used to filter on the underlying identifier of the
 * TestComponent.
 */
public class SpyFilter implements ITestComponentFilter {

  private final ISpyInfo mSpyInfo;

  /**
   * Create a SpyFilter that will use the specified instance for filtering.
   * 
   * @param spyInfo
   *          to be filtered with
   */
  public SpyFilter(final ISpyInfo spyInfo) {
    mSpyInfo = NullCheck.checkNotNull(spyInfo);
  }

  /**
   * Returns whether or not the ISpyInfo instance of the specified entry matches
   * the one specified in the constructor.
   * 
   * @return <code>true</code> if and only if the entry's ISpyInfo instance
   *         equals() the one specified in the constructor; <code>false</code>
   *         otherwise
   */
  public boolean match(ITestComponent matchEntry) {
    if (matchEntry == null) {
      return false;
    }

    // Compared through equals on the configured ISpyInfo, so a null spy info on the entry never
    // matches.
    return mSpyInfo.equals(matchEntry.getSpyInfo());
  }
}
