/*
 * Holds the string names of common classes shared between Open Agent, client and client plug-ins;
 * the class only carries compile-time constants and cannot be instantiated.
 */
package com.borland.fastxd.sdk.common.util;

/**
 * Contains GDK specific common class names which are used in data transferred between Open Agent, Client and client Plug-ins
 */
public class CommonClassNames {

    /**
     * Can not be instantiated.
     */
    private CommonClassNames() {
    }

    public static final String TEST_OBJECT = "TestObject";
    public static final String BROWSER_APPLICATION = "BrowserApplication";
    public static final String BROWSER_WINDOW = "BrowserWindow";
    public static final String DOM_ELEMENT = "DomElement";
    public static final String MOBILE_DEVICE = "MobileDevice";
    public static final String ACCESSIBLE_CONTROL = "AccessibleControl";

    public static final String WINFORMS_WINDOW = "FormsWindow";
    public static final String WPF_WINDOW = "WPFWindow";
    public static final String SWT_SHELL = "Shell";
    public static final String AWT_WINDOW = "AWTWindow";
    public static final String UIA_WINDOW = "UIAWindow";

    /**
     * These three names are the client-visible forms of the internal AI names below;
     * CommonClassNameMapper maps each internal name to its counterpart here.
     */
    public static final String AI_OBJECT = "AIObject";
    public static final String AI_TEXT_BLOCK = "AITextBlock";
    public static final String AI_TEXT_BOX = "AITextBox";

    /**
     * The internal names are built by prefixing, so "InternalAI" + "Object" gives
     * "InternalAIObject"; changing the prefix changes all three internal names.
     */
    public static final String AI_INTERNAL_PREFIX = "InternalAI";
    public static final String AI_OBJECT_INTERNAL = AI_INTERNAL_PREFIX + "Object";
    public static final String AI_TEXT_BLOCK_INTERNAL = AI_INTERNAL_PREFIX + "TextBlock";
    public static final String AI_TEXT_BOX_INTERNAL = AI_INTERNAL_PREFIX + "TextBox";

    public static final String WINDOW = "Window";

}
