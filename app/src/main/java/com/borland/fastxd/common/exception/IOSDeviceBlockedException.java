package com.borland.fastxd.common.exception;

import com.borland.fastxd.common.mobiledevice.DeviceState;

/**
 * An attempt to start testing on one iOS device is blocked because an iOS device on the same host is 
 * already in use.
 */
public class IOSDeviceBlockedException extends ReplayException {
    /**
     * Creates a new IOSDeviceBlockedException instance. Requires the state of the device, which names the
     * blocking iOS device and the host.
     * @param deviceState the state of the device, containing the blocking device and the host
     */
    public IOSDeviceBlockedException(DeviceState deviceState) {
        super(ExceptionType.Exception_Infoservice_CannotTestingMultipleIOSDevices);
        // The blocking device comes first and the host second; the message text for this type
        // expects the arguments in that order.
        setMessageArguments(deviceState.getBlockedByDevice(), deviceState.getHost());
    }
}
