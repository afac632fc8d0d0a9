package com.borland.fastxd.sdk.common.types;

/**
 * Supported display orientations of a display.
 * 
 */
public enum DisplayOrientation {
    /** ie. width &lt; height */
    PORTRAIT,
    /** ie. width &gt; height */
    LANDSCAPE;
}
