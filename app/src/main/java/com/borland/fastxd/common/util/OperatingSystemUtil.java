package com.borland.fastxd.common.util;

import com.borland.util.OperatingSystem;
import com.borland.util.StringUtils;
import com.borland.util.Version;

import java.io.IOException;
import java.util.Properties;

/**
 * Utility class which holds methods to test the version of an operating system
 */
public class OperatingSystemUtil {
    
    private OperatingSystemUtil() {
    }

    /**
     * Checks if the passed operating system version is supported for the passed operating system
     * 
     * @param operatingSystem
     *            operatingSystem to check if the version is supported for this OS
     * @param version
     *            version for the operating system
     * @return true if the version is supported, false otherwise
     */
    public static boolean isSupportedMobileOperatingSystemVersion(OperatingSystem operatingSystem, String version) {
        // When checking is switched off in configuration, every version counts as supported.
        if (!checkMobileOperatingSystemVersion()) {
            return true;
        }

        Version deviceVersion = new Version(version);
        Version minVersion = new Version(operatingSystem.getMinimumRequiredOperatingSystemVersion());

        // Versions below the operating system's minimum are rejected.
        if (deviceVersion.compareTo(minVersion) < 0) {
            return false;
        }

        final String maxVersionString = operatingSystem.getMaximumSupportedOperatingSystemVersion();
        if (!StringUtils.isNullOrEmpty(maxVersionString)) {
            // Make sure that max version includes all minor and micro versions
            Version maxVersion = new Version(String.format("%s.%s", maxVersionString, Integer.MAX_VALUE));
            if (deviceVersion.compareTo(maxVersion) > 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Evaluates if the operating system version should be checked.
     * 
     * @return false if the infoservice.checkMobileOperatingSystemVersion property is set to false, true otherwise
     */
    private static boolean checkMobileOperatingSystemVersion() {
        try {
            Properties config = InfoServicePropertiesReader.readConfig();
            String checkMobileOperationgSystemVersion = config.getProperty(InfoServicePropertiesReader.CONFIG_CHECK_MOBILE_OPERATING_SYSTEM_VERSION);
            // Only the exact text "false", in any case, disables checking; a missing or other
            // value keeps it on.
            if (!"false".equalsIgnoreCase(checkMobileOperationgSystemVersion)) {
                return true;
            }
        }
        catch (IOException e) {
            // For this method we should be fail safe by default
            return true;
        }
        return false;
    }

}
