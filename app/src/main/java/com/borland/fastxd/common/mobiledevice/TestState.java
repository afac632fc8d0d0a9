package com.borland.fastxd.common.mobiledevice;

/**
 * <b>Description</b>: Current 'state' of a device with regard to running tests.
 */
public enum TestState {
    /**
     * Available for running tests.
     */
    AVAILABLE,
    BLOCKED,
    USED
}
