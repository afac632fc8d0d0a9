package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.sdk.common.basecomm.types.TypedNamedValueAccessor;

import java.util.List;

/**
 * This class provides type-safe wrappers for custom attributes.
 *
 * @param <T> The type of the property to be read/saved
 */
public class CustomAttribute<T> extends TypedNamedValueAccessor<T> {

    /**
     * the browser type as string
     * @see BrowserType
     */
    public static final CustomAttribute<String> BROWSER_TYPE = new CustomAttribute<>("browserType");

    /**
     * the class name of the parent spy object that created the data.
     */
    public static final CustomAttribute<String> PARENTSPY_CLASSNAME = new CustomAttribute<>("parentSpyClassName");

    /**
     * a list of uuids to specify the frame path
     */
    public static final CustomAttribute<List<String>> FRAME_PATH = new CustomAttribute<>("frameUUID");

    /**
     * Contains the id of the device.
     */
    public static final CustomAttribute<String> DEVICEID = new CustomAttribute<>("deviceId");

    /**
     * the webdriver window handle
     */
    public static final CustomAttribute<String> WEBDRIVER_WINDOW_HANDLE = new CustomAttribute<>("webdriverWindowHandle");

    /**
     * whether win32 support is enabled in webdriver
     */
    public static final CustomAttribute<String> WEBDRIVER_IS_WIN32_SUPPORT_ENABLED = new CustomAttribute<>("webdriverIsWin32SupportEnabled");

    /**
     * whether the window is part of a local desktop browser
     */
    public static final CustomAttribute<String> WEBDRIVER_IS_LOCAL_DESKTOP_BROWSER = new CustomAttribute<>("webdriverIsLocalDesktopBrowser");

    /**
     * the webdriver's operating system
     */
    public static final CustomAttribute<String> WEBDRIVER_OPERATING_SYSTEM = new CustomAttribute<>("webdriverOperatingSystem");

    /**
     * the port of the embedded Chrome
     */
    public static final CustomAttribute<Integer> WEBDRIVER_EMBEDDED_CHROME_PORT  = new CustomAttribute<>("webdriverEmbeddedChromePort");

    /**
     * Webdriver detects accessible objects
     */
    public static final CustomAttribute<Boolean> IS_ACCESSIBLE_OBJECT = new CustomAttribute<>("isAccessibleObject");

    /**
     * The id of the RootSystemWindow
     */
    public static final CustomAttribute<Long> ROOT_WINDOW = new CustomAttribute<>("rootWindow");

    /**
     * the criteria the object has been found with.
     */
    public static final CustomAttribute<Object> CRITERIA = new CustomAttribute<>("criteria");

    /**
     * The constructor is private, so only the constants declared here exist. The string is the
     * attribute key, and the type parameter fixes the value type read or written under that key.
     */
    private CustomAttribute(final String name) {
        super(name);
    }

}
