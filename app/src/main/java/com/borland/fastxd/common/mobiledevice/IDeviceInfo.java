package com.borland.fastxd.common.mobiledevice;

import com.borland.util.MachineInfo;
import com.borland.util.OperatingSystem;

/**
 *
 * <p>Contains information about the connected device.</p>
 */
public interface IDeviceInfo {

    /**
     * The unique ID of the device, which can be used to identify this specific instance of either a
     * simulator or device. 
     * 
     * <p>Specific format is platform specific.
     * 
     * @return the device identifier.
     */
    String getDeviceId();

    /**
     * If the device is a physical device attached to the host.
     * 
     * @return True, if the device is a physical device; otherwise, false.
     */
    boolean isPhysicalDevice();

    /**
     * The (marketing) name of the device.
     * 
     * @return The (marketing) name of the device.
     */
    String getDeviceName();

    /**
     * The operating system running on the device.
     * 
     * @return The operating system running on the device
     */
    OperatingSystem getOperatingSystem();

    /**
     * @return The platform version of this device
     */
    String getPlatformVersion();

    /**
     * {@link MachineInfo} information relating to the host of the device.
     * 
     * @return The machine info relating to the host of this device
     */
    MachineInfo getHost();

    /**
     * @return the minimal device specific information that is needed to create a new connection to the server.
     */
    String getMinimalConnectionString();
}
