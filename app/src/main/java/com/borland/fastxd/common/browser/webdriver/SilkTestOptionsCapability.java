/*
 * String constants for the silkTestOptions WebDriver capability: the capability's own name, the
 * SilkSafari browser type value, and option key names such as syncEnabled and trueLogPath.
 */
package com.borland.fastxd.common.browser.webdriver;

/**
 * Collection of values for WebDriver capability "silkTestOptions".
 */
public class SilkTestOptionsCapability {

    public static final String CAPABILITY_NAME = "silkTestOptions";
    public static final String SAFARI_BROWSERTYPE_VALUE = "SilkSafari";

    public static final String SYNC_ENABLED = "syncEnabled";
    public static final String CONNECTION_STRING = "connectionString";
    public static final String COMMAND_LINE_ARGUMENTS = "commandLineArguments";
    public static final String START_URL = "startUrl";
    public static final String TRUELOG_PATH = "trueLogPath";
    public static final String TRUELOG_ENABLED = "trueLogEnabled";
    public static final String TRUELOG_ID = "trueLogId";
    public static final String TRUELOG_SCREENSHOT_MODE = "trueLogScreenshotMode";
    public static final String VIEWPORT_WIDTH = "viewportWidth";
    public static final String VIEWPORT_HEIGHT = "viewportHeight";
    public static final String WEBDRIVER_ID = "webDriverId";

    /**
     * Private and empty, so the class only carries constants and cannot be instantiated from
     * outside.
     */
    private SilkTestOptionsCapability() {
    }
}
