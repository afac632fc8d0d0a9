package com.borland.fastxd.common.types;

/**
 * defines the mouse buttons used by visual tests
 */
public enum VisualTestMouseButton {
    /**
     * Order matters if code relies on ordinal values or on iteration order of values().
     */
    LEFT, RIGHT, MIDDLE
}
