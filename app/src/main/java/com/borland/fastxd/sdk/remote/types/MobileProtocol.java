package com.borland.fastxd.sdk.remote.types;

/**
 * Various mobile meta-capabilities
 */
public class MobileProtocol {
    /** Display orientation */
    public static final short DISPLAY_ORIENTATION = 0x384;
    /** Mobile Operation system */
    public static final short OPERTATING_SYSTEM = 0x385;
}
