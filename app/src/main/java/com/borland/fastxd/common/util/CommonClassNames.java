package com.borland.fastxd.common.util;

/**
 * Definitions of common object class names
 */
public class CommonClassNames {

    /** class name for a test object */
    public static final String TEST_OBJECT = "TestObject";

    /** class name for a browser application */
    public static final String BROWSER_APPLICATION = "BrowserApplication";

    /** class name for a browser window */
    public static final String BROWSER_WINDOW = "BrowserWindow";

    /** class name for a DOM element */
    public static final String DOM_ELEMENT = "DomElement";

    /** class name for mobile device */
    public static final String MOBILE_DEVICE = "MobileDevice";

    /** class name for AccessibleControl */
    public static final String ACCESSIBLE_CONTROL = "AccessibleControl";

    /**
     * Holds only constants; the private constructor keeps it from being instantiated.
     */
    private CommonClassNames() {
        // Prevent instantiation by default
    }

}
