/*
 * Recording modes for object maps; fromInt indexes values() by ordinal and throws for out-of-range
 * input.
 */
package com.borland.fastxd.sdk.common.types;

public enum ObjectMapRecordingMode {
    ObjectMapOnly,
    XPathOnly,
    ResuseObjectMap;

    public static ObjectMapRecordingMode fromInt(int value) {
        return values()[value];
    }

}
