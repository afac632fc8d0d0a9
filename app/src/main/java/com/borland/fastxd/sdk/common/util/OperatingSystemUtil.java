package com.borland.fastxd.sdk.common.util;

import com.borland.util.OperatingSystem;
import com.borland.util.StringUtils;
import com.borland.util.Version;

import java.util.Properties;

/**
 * Utility methods related to operation systems.
 */
public class OperatingSystemUtil {

    /**
     * No need for instances.
     */
    private OperatingSystemUtil() {
        // Static methods.
    }

    /**
     * Checks if the given mobile version string of the device is supported by the operation system. This is done by checking if the mobile version string
     * is within the maximum and minimum required mobile version of the given operation system. If no maximum version is set (null or empty),
     * only the minimum version is checked. The check can be switched off by configuration, in which case every version is supported.
     *
     * @param operatingSystem the operatingSystem which is ultimately checked
     * @param mobileOperatingSystemVersionOfTheDevice the version string of the device
     * @return <code>true</code> if the operation system supports the given version, <code>false</code> otherwise.
     */
    public static boolean isSupportedMobileOperatingSystemVersion(OperatingSystem operatingSystem,
    		String mobileOperatingSystemVersionOfTheDevice) {
    	// When the check is switched off, any version string is accepted without being parsed.
    	if (!checkMobileOperatingSystemVersion()) {
    		return true;
    	}
    	Version deviceVersion = new Version(mobileOperatingSystemVersionOfTheDevice);
    	Version minVersion = new Version(operatingSystem.getMinimumRequiredOperatingSystemVersion());
    	// The minimum is inclusive, so a device at exactly the minimum version passes.
    	if (deviceVersion.compareTo(minVersion) < 0) {
    		return false;
    	}
    	String maxVersionString = operatingSystem.getMaximumSupportedOperatingSystemVersion();
    	if (!StringUtils.isNullOrEmpty(maxVersionString)) {
    		// Integer.MAX_VALUE is appended so that minor versions of the maximum still pass.
    		// Example: maximum "13" becomes "13.2147483647", which sorts above "13.4" when
    		// components compare numerically. "14" is rejected.
    		Version maxVersion = new Version(String.format("%s.%s", maxVersionString, Integer.MAX_VALUE));
    		if (deviceVersion.compareTo(maxVersion) > 0) {
    			return false;
    		}
    	}
    	return true;
    }

	/**
	 * Check if mobile operation system should be checked for its version. Normally, this is done. But some users may want to switch off this check.
	 *
	 * @return <code>true</code> if mobile operation system version should be checked, otherwise false
	 */
	private static boolean checkMobileOperatingSystemVersion() {
		// readConfig caches its result, so calling it on every check does not reread the file.
		Properties config = InfoServicePropertiesReader.readConfig();
		String checkMobileOperationgSystemVersion = config.getProperty(InfoServicePropertiesReader.CONFIG_CHECK_MOBILE_OPERATING_SYSTEM_VERSION);
		// Only the value "false", in any case, disables the check. A missing or other value keeps
		// it on.
		if ("false".equalsIgnoreCase(checkMobileOperationgSystemVersion)) {
			return false;
			}
			return true;
	}
}
