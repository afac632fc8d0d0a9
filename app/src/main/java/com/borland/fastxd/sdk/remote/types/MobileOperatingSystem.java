package com.borland.fastxd.sdk.remote.types;

/**
 * Mobile Operating systems
 *
 */
public enum MobileOperatingSystem {
    /** Android operating system **/
    ANDROID,
    /** IOS operating system */
    IOS
}
