/*
 * Checks connection strings before a mobile browser or native app session, throwing a dedicated
 * exception for the first rule a string breaks. Both public checks first require a platform unless
 * the string is legacy; the browser check then limits the browser type by platform.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.util.ConnectionString;
import com.borland.util.OperatingSystem;

/**
 * Class to validate connection string.
 */
public class ConnectionStringValidator {

  /**
   * The platform check runs first, so a missing platform is reported before any browser mismatch;
   * operating systems other than Android and iOS accept any browser type.
   */
  public void validateConnectionStringForMobileBrowser(ConnectionString connectionString, BrowserType browserType) {
    validatePlatformIsSpecified(connectionString);

    if (connectionString.getOperatingSystem() == OperatingSystem.Android) {
      if (!isBrowserSupportedOnAndroid(browserType)) {
        throw new BrowserTypeNotSupportedOnAndroidException(browserType);
      }
    } else if (connectionString.getOperatingSystem() == OperatingSystem.iOS) {
      if (!isBrowserSupportedOnIOS(browserType)) {
        throw new BrowserTypeNotSupportedOnIOSException(browserType);
      }
    }
  }

  private boolean isBrowserSupportedOnIOS(BrowserType browserType) {
    return browserType == BrowserType.Safari;
  }

  private boolean isBrowserSupportedOnAndroid(BrowserType browserType) {
    return (browserType == BrowserType.AndroidBrowser || browserType == BrowserType.AndroidChromeBeta || browserType == BrowserType.GoogleChrome);
  }

  public void validateConnectionStringForMobileNative(ConnectionString connectionString) {
    validatePlatformIsSpecified(connectionString);

    // A native session needs at least one app capability; an empty set fails even when the
    // platform is valid.
    if (connectionString.getAppCapabilities().isEmpty()) {
      throw new MobileAppNameNotSpecifiedException(connectionString);
    }
  }

  private void validatePlatformIsSpecified(ConnectionString connectionString) {
    if (!connectionString.isLegacy() && connectionString.getOperatingSystemOrNull() == null) {
      throw new MissingPlatformNameException(connectionString);
    }
  }
}
