package com.borland.fastxd.common.exception;

import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.util.StringUtils;

/**
 * Cannot connect to the mobile device because the device is already in use by a different session
 */
public class MobileDeviceInUseException extends ReplayException {

    /**
     * Creates a new MobileDeviceInUseException instance
     * @param device the detailed information about the mobile device
     */
    public MobileDeviceInUseException(MobileDeviceInfo device) {
        // Takes the host from the device state; an empty or null host there picks the "used by
        // other session" message without a host argument.
        this(device, device.getDeviceState().getHost());
    }
    
    /**
     * Creates a new MobileDeviceInUseException instance
     * @param device the detailed information about the mobile device
     * @param host name of the host that is currently using the mobile device
     */
    public MobileDeviceInUseException(MobileDeviceInfo device, String host) {
        // The type has to be chosen inside the super call, since nothing may run before it; an
        // empty host means the user of the device is not known.
        super(
            StringUtils.isNullOrEmpty(host) 
                ? ExceptionType.Exception_Infoservice_MobileDeviceAlreadyInUseByOtherSession
                : ExceptionType.Exception_Infoservice_MobileDeviceAlreadyInUse
            );
        addMessageArguments(device.getMinimalConnectionString());
        if (!StringUtils.isNullOrEmpty(host)) {
            // Only added when known, so the other-session message gets one argument and the in-use
            // message gets two.
            addMessageArguments(host);
        }
    }
}
