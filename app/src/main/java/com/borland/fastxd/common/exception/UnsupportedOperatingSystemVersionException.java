package com.borland.fastxd.common.exception;

import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.util.StringUtils;

/**
 * The operating system version of the mobile device is not supported.
 */
public class UnsupportedOperatingSystemVersionException extends ReplayException {
    /** 
     * Creates a new UnsupportedOperatingSystemVersionException instance
     * @param device information about the mobile device that the session wants to use
     */
    public UnsupportedOperatingSystemVersionException(MobileDeviceInfo device) {
        // Without a maximum version the message names only the minimum; with one it names a range
        // and takes a fourth argument.
        super(
            StringUtils.isNullOrEmpty(device.getOperatingSystem().getMaximumSupportedOperatingSystemVersion())
                ? ExceptionType.Exception_Infoservice_UnsupportedOperatingSystemVersion
                : ExceptionType.Exception_Infoservice_UnsupportedOperatingSystemVersionRange
            );
        addMessageArguments(device.getOperatingSystem());
        addMessageArguments(device.getPlatformVersion());
        addMessageArguments(device.getOperatingSystem().getMinimumRequiredOperatingSystemVersion());
        // The same test as in the super call, so the argument count matches the chosen message
        // type.
        if (!StringUtils.isNullOrEmpty(device.getOperatingSystem().getMaximumSupportedOperatingSystemVersion())) {
            String maxVersion = device.getOperatingSystem().getMaximumSupportedOperatingSystemVersion();
            if (!maxVersion.contains(".")) {
                // A bare major version like "12" becomes "12.x", so the range shows every minor
                // version of it as supported.
                maxVersion += ".x";
            }
            addMessageArguments(maxVersion);
        }
    }
}
