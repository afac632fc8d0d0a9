package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.util.ConnectionString;
import com.borland.util.EditionUtil;
import com.borland.util.SystemUtil;
import com.borland.util.Version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to check if WebDriver/Win32 support is available for browsers.
 */
public class WebDriverSupport {

    /**
     * Arrays.asList makes a fixed-size list, and the getter returns a copy, so callers cannot
     * change this set.
     */
    private static final List<BrowserType> WEB_DRIVER_BROWSERS_WITH_NATIVE_SUPPORT = Arrays.asList(BrowserType.Firefox,
            BrowserType.GoogleChrome,
            BrowserType.Edge,
            BrowserType.Opera);
    /**
     * Stays empty until initialize is called, and isDesktopBrowserWebDriverBased throws until
     * then.
     */
    private static Map<BrowserType, Integer> minimumWebDriverBrowserVersionMap = new EnumMap<>(BrowserType.class);

    private WebDriverSupport() {
        // prevent instantiation
    }

    public static void initialize(Map<BrowserType,Integer> browserVersionMap) {
        // Copies the caller's map, so later changes to it have no effect here. An empty argument
        // makes the EnumMap copy constructor throw IllegalArgumentException.
        minimumWebDriverBrowserVersionMap = new EnumMap<>(browserVersionMap);
    }


    /**
     * Returns <code>true</code> if Win32 support is included for given <code>browserType</code>.
     * Win32 support is included for Chrome/Edge/Opera/Firefox.
     *
     * @param browserType the browser type to check for Win32 support.
     * @return <code>true</code> if Win32 support is included
     */
    public static boolean isWebDriverBrowserWithNativeSupport(BrowserType browserType) {
        return WEB_DRIVER_BROWSERS_WITH_NATIVE_SUPPORT.contains(browserType);
    }

    /**
     * Returns a copy of the list of browsers which are supported for native WebDriver and
     * therefore have win32 support.
     *
     * @return a list of browsers which have native win32 support.
     */
    public static List<BrowserType> getWebDriverBrowsersWithNativeSupport() {

        return new ArrayList<>(WEB_DRIVER_BROWSERS_WITH_NATIVE_SUPPORT);
    }

    /**
     * Determine if a browser with the specified type and version is WebDriver based. Various versions of the same
     * browser type may be based on different drivers.
     *
     * @param browserType the type of browser to consider.
     * @param browserVersion the version of the browser to consider.
     * @return <code>true</code> if the specified type and version is a web driver based
     * browser otherwise <code>false</code>
     */
    public static boolean isDesktopBrowserWebDriverBased(final BrowserType browserType, final Version browserVersion) {
        if (minimumWebDriverBrowserVersionMap.isEmpty()) {
            throw new IllegalStateException("Minimum version for WebDriver map not initialized");
        }

        // Unboxing a null value throws NullPointerException when the type has no entry, so every
        // queried type must be in the map. The version passes when its major version is greater
        // than or equal to the minimum.
        int ver = minimumWebDriverBrowserVersionMap.get(browserType);
        return ( browserVersion.getMajorVersion() >= ver );
    }

    /**
     * Determines if Win32 support may be needed for given <code>browserType</code> and <code>connectionString</code>.<br>
     * This method does not check if Win32 support is installed on the system and will only return <code>true</code>
     * if Win32 support could potentially be needed.
     *
     * @param browserType      the browser type of the connection string
     * @param connectionString the connectionString to check
     * @return <code>true</code> if Win32 support could potentially be needed for given <code>browserType</code> and
     * <code>connectionString</code>, otherwise <code>false</code>.
     */
    public static boolean doesPotentiallyNeedWin32Support(BrowserType browserType, ConnectionString connectionString) {
        // The checks run in a cheapest-first order; the connection string is read only when the
        // earlier conditions hold.
        return EditionUtil.isFullSilkTest() && SystemUtil.isWindows() &&
                isWebDriverBrowserWithNativeSupport(browserType) &&
                isLocalDesktopBrowser(connectionString);
    }

    /**
     * Returns true, if the connection string represents a local desktop browser.
     * <br>A local desktop browser is:
     * <ul>
     * <li>not mobile</li>
     * <li>on no remote host</li>
     * </ul>
     *
     * @param connectionString the connection string to check.
     * @return <code>true</code>, if the connection string represents a local desktop browser.
     */
    public static boolean isLocalDesktopBrowser(ConnectionString connectionString) {
        return !connectionString.isMobile() && !NetworkUtilities.isRemote(connectionString.getHost());
    }

}
