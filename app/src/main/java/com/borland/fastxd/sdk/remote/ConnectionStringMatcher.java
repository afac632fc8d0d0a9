package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.fastxd.common.remotemobiledevice.NetworkUtilities;
import com.borland.fastxd.common.remotemobiledevice.RemoteInfoserviceProvider;
import com.borland.fastxd.common.util.WebDriverSupport;
import com.borland.util.ConnectionString;
import com.borland.util.KnownCapability;
import com.borland.util.MachineInfo;
import com.borland.util.Pattern;
import com.borland.util.StringUtils;
import com.borland.util.Version;

/**
 * Matches ConnectionString with MobileDeviceInfo.
 */
public class ConnectionStringMatcher {
  private final RemoteInfoserviceProvider remoteInfoserviceProvider = new RemoteInfoserviceProvider();

  /**
   * Determines whether given connection string matches mobile device. Wildcards are supported.
   * If deviceInfo parameter is null we return true only if the connection string is meant to start
   * a local desktop browser.
   *
   * @param connectionString Connection string to test.
   * @param deviceInfo (Nullable) Mobile device info to match connection string with.
   * @return True if device matches given connection string.
   */
  public boolean matchesMobileDevice(ConnectionString connectionString, MobileDeviceInfo deviceInfo) {
    // A null device matches only connection strings for a local desktop browser.
    if (deviceInfo == null) {
      return WebDriverSupport.isLocalDesktopBrowser(connectionString);
    }

    // A desktop connection string matches only a non-mobile device on the same host or on the
    // device's WebDriver server host.
    if (!connectionString.isMobile()) {
      return !isMobile(deviceInfo) && (isSameHost(connectionString.getHost(), deviceInfo.getHost())
          || isHostMatchingWithWebDriverServerUrl(connectionString, deviceInfo));
    }

    // Legacy strings are matched as a whole against the device name. No other field is checked.
    if (connectionString.isLegacy()) {
      return matchesWithWildcards(connectionString.getRawConnectionString(), deviceInfo.getDeviceName());
    }

    // An empty host matches any location. Otherwise the host must match the location name, the
    // device host or the WebDriver server host.
    if (connectionString.getHost().isEmpty() == false
        && !matchesRemoteLocationName(connectionString, deviceInfo)
        && !isSameHost(connectionString.getHost(), deviceInfo.getHost())
        && !isHostMatchingWithWebDriverServerUrl(connectionString, deviceInfo)) {
      return false;
    }

    if (connectionString.getOperatingSystem() != deviceInfo.getOperatingSystem()) {
      return false;
    }

    // The simulator flag is compared only when the connection string sets it explicitly.
    if (connectionString.containsCapability(KnownCapability.IS_SIMULATOR.getCapabilityName())
        && connectionString.isSimulator() != deviceInfo.isIOSSimulator()) {
      return false;
    }

    // The physical-device flag is also compared only when it is present.
    if (connectionString.containsCapability(KnownCapability.IS_PHYSICAL_DEVICE.getCapabilityName())
        && connectionString.isPhysicalDevice() != deviceInfo.isPhysicalDevice()) {
      return false;
    }

    if (!matchesVersion(connectionString.getOperatingSystemVersion(),
        deviceInfo.getPlatformVersion())) {
      return false;
    }

    // Id and name are optional filters; empty means any value matches.
    if (StringUtils.isNotEmpty(connectionString.getDeviceId())) {
      if (!matchesDeviceId(connectionString, deviceInfo)) {
        return false;
      }
    }

    if (StringUtils.isNotEmpty(connectionString.getDeviceName())) {
      if (!matchesDeviceName(connectionString, deviceInfo)) {
        return false;
      }
    }

    return true;
  }

  private boolean isHostMatchingWithWebDriverServerUrl(ConnectionString connectionString, MobileDeviceInfo deviceInfo) {
    return deviceInfo.getWebDriverServer().isExistingWebDriverServer()
        && isSameHost(connectionString.getHost(), deviceInfo.getWebDriverServer());
  }

  private static boolean matchesDeviceName(ConnectionString connectionString, MobileDeviceInfo deviceInfo) {
    return ConnectionStringMatcher.matchesWithWildcards(connectionString.getDeviceName(),
        deviceInfo.getDeviceName());
  }

  private static boolean matchesDeviceId(ConnectionString connectionString, MobileDeviceInfo deviceInfo) {
    return ConnectionStringMatcher.matchesWithWildcards(connectionString.getDeviceId(),
        deviceInfo.getDeviceId());
  }

  /**
   * Matches versions considering wildcards. Compares the version strings w/o normalization first.
   * If they do not match this way, compares the versions a second time, this time with our version
   * class normalizing to allow 1 and 1.0 to match.
   *
   * @param expected Expected version to match with, may contain wildcards.
   * @param actual Actual version to match.
   * @return True if the versions match.
   */
  public static boolean matchesVersion(String expected, String actual) {
    // A missing expected version matches any actual version.
    if (StringUtils.isNullOrEmpty(expected)) {
      return true;
    }
    if (matchesWithWildcards(expected, actual)) {
      return true;
    }
    // The second pass is reached only when the plain wildcard match failed.
    Version expectedVersion = new Version(expected);
    Version actualVersion = new Version(actual);
    // The actual version is canonicalized to as many components as the expected one has, so "1"
    // can match "1.0".
    return expectedVersion.equals(actualVersion.canonicalize(expectedVersion.getNumberOfComponents()));
  }

  private static boolean matchesWithWildcards(String expected, String actual) {
    return new Pattern(expected).matchesCaseInsensitive(actual);
  }

  private static boolean isMobile(MobileDeviceInfo deviceInfo) {
    return deviceInfo.getOperatingSystem().isMobile();
  }

  /**
   * Both sides are normalized first, so different spellings of one machine can compare equal.
   */
  private boolean isSameHost(MachineInfo machineInfo1, MachineInfo machineInfo2) {
    machineInfo1 = getRemoteInfoserviceProvider().normalize(machineInfo1);
    machineInfo2 = getRemoteInfoserviceProvider().normalize(machineInfo2);

    if (machineInfo1.getHost().equalsIgnoreCase(machineInfo2.getHost())) {
      return true;
    }

    // Two different names still count as the same host when both refer to the local machine.
    return NetworkUtilities.isLocal(machineInfo1) && NetworkUtilities.isLocal(machineInfo2);
  }

  /**
   * Determines whether given connection string matches remote location name. Checks ConnectionString host name with
   * given remote location name taking into account wildcards.
   *
   * @param connectionString Connection string to check.
   * @param deviceInfo Mobile device info.
   * @return Returns true if connectionString host matches RemoteLocationName, false otherwise.
   */
  private static boolean matchesRemoteLocationName(ConnectionString connectionString,
      MobileDeviceInfo deviceInfo) {
    return matchesRemoteLocationName(connectionString, deviceInfo.getRemoteLocationName());
  }

  /**
   * Determines whether given connection string matches remote location name. Checks ConnectionString host name with
   * given remote location name taking into account wildcards.
   *
   * @param connectionString Connection string to check.
   * @param remoteLocationName Remote location name.
   * @return Returns true if connectionString host matches remote location name, false otherwise.
   */
  public static boolean matchesRemoteLocationName(ConnectionString connectionString, String remoteLocationName) {
    // Only the host name part of the connection string is compared, without case and with
    // wildcards.
    return matchesWithWildcards(connectionString.getHost().getHost(), remoteLocationName);
  }

  protected RemoteInfoserviceProvider getRemoteInfoserviceProvider() {
    return remoteInfoserviceProvider;
  }
}
