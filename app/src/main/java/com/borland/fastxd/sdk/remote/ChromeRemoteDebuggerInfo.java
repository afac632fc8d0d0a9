package com.borland.fastxd.sdk.remote;

/**
 * Chrome remote debugger info.
 */
public class ChromeRemoteDebuggerInfo {

  /**
   * Stored as given. It is not parsed or checked here.
   */
  private final String chromeVersion;

  /**
   * Creates a new instance of ChromeRemoteDebuggerInfo.
   *
   * @param chromeVersion Chrome version.
   */
  public ChromeRemoteDebuggerInfo(String chromeVersion) {
    this.chromeVersion = chromeVersion;
  }

  /**
   * Version of the Chrome browser.
   *
   * @return Browser version.
   */
  public String getChromeVersion() {
    return chromeVersion;
  }
}
