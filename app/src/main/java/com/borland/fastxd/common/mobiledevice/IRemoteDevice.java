package com.borland.fastxd.common.mobiledevice;

import com.borland.fastxd.common.browser.BrowserType;

/**
 * A mobile device or browser that a remote tech domain tests on. Plug-ins implement it; the SDK
 * keeps, caches and disconnects devices through it.
 */
public interface IRemoteDevice {

    /**
     * @return the id of the device, e.g. a browser device id or a mobile device's id.
     */
    String getDeviceId();

    /**
     * @return the information about the connected device.
     */
    MobileDeviceInfo getDeviceInfo();

    /**
     * @return the browser type tested on this device, or null for a native app.
     */
    BrowserType getBrowserType();

    /**
     * @return the id of the root tech domain registered for this device.
     */
    int getRootTechDomainId();

    /**
     * @return true while the device is connected and responds.
     */
    boolean isAlive();

    /**
     * @return false if the device is dead and has to be removed.
     */
    boolean canBeUsedForTesting();

    /**
     * Marks the device's driver to be kept and reused by later sessions.
     */
    void enableDriverCaching();

    /**
     * Ends the connection to the device.
     */
    void disconnect();
}
