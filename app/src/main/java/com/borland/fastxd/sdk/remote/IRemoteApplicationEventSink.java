package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserType;

/**
 * Handles remote application events.
 */
public interface IRemoteApplicationEventSink {

  /**
   * Checks if browser is running.
   *
   * @param type the BrowserType enum value identifying a browser.
   * @return true if a browser is running.
   */
  boolean isBrowserRunning(BrowserType type);
}
