package com.borland.fastxd.sdk.common.types;

/**
 * This enumeration lists various clicks that can be triggered
 * on an InterOp object.
 * 
 */
public enum ClickType {

    /**
     * The button number is 1 for left, 2 for right and 3 for middle. Double-click, press and
     * release all use the left button.
     */
    LEFT(1, "Click"), RIGHT(2, "Click"), MIDDLE(3, "Click"), LEFTDOUBLE(1, "DoubleClick"), PRESS(1, "PressMouse"), RELEASE(1,
        "ReleaseMouse");

    private final int mouseButton;
    private final String action;

    ClickType(final int mouseButton, final String action) {
        this.mouseButton = mouseButton;
        this.action = action;
    }

    public int getMouseButton() {
        return mouseButton;
    }

    public String getAction() {
        return action;
    }

}
