package com.borland.fastxd.common.util;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.remotemobiledevice.NetworkUtilities;
import com.borland.util.ConnectionString;
import com.borland.util.EditionUtil;
import com.borland.util.SystemUtil;
import com.borland.util.Version;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class WebDriverSupport {

    public static final List<BrowserType> WEB_DRIVER_BROWSERS_WITH_NATIVE_SUPPORT = Arrays.asList(BrowserType.Firefox, BrowserType.GoogleChrome);
    /**
     * Shared static state that callers must fill before isDesktopBrowserWebDriverBased is used;
     * the map is not synchronized.
     */
    private static Map<BrowserType, Integer> minimumVersionForWebDriverSupportOfBrowser = new EnumMap<>(BrowserType.class);

    private WebDriverSupport() {
        // prevent instantiation
    }

    /**
     * Adds the minimum version number, that the {@link BrowserType} supports web driver
     * 
     * @param browserType
     *            the browser, for which the version information will be set
     * @param version
     *            minimal version number of the browser, which supports web driver
     */
    public static void setMinimiumVersionNumberForWebDriverBasedDesktopBrowser(BrowserType browserType, int version) {
        minimumVersionForWebDriverSupportOfBrowser.put(browserType, version);
    }

    /**
     * Check if the browser with the given {@link BrowserType} and {@link Version} is web driver based.
     * 
     * @param browserType
     *            the browser type to check
     * @param browserVersion
     *            the version of browser to check
     * @return true, if the browser version is equal or greater than the minimum supported version number for web
     *         driver
     */
    public static boolean isDesktopBrowserWebDriverBased(BrowserType browserType, Version browserVersion) {
        if (minimumVersionForWebDriverSupportOfBrowser.isEmpty()) {
            // An empty map means setup has not run yet, which is treated as a programming error.
            throw new IllegalStateException("minimum version for WebDriver map not initialized");
        }

        Integer minimumWebDriverVersion = minimumVersionForWebDriverSupportOfBrowser.get(browserType);
        // A browser type missing from a non-empty map gives a null minimum, and unboxing throws
        // NullPointerException.
        return browserVersion.getMajorVersion() >= minimumWebDriverVersion;
    }

    /**
     * Indicates if the combination of arguments might need Win32Driver support. Only covers local desktop web drive and
     * the full edition.
     *
     * @param browserType
     *            the type of the browser that is to-be started
     * @param connectionString
     *            the connection string for the remote agent to-be started
     * @return true if the combination of arguments might need Win32Driver support.
     */
    public static boolean doesPotentiallyNeedWin32Support(BrowserType browserType, ConnectionString connectionString) {
        // All four conditions must hold; the connection string is only read when the earlier
        // checks pass.
        return EditionUtil.isFullSilkTest()
                && SystemUtil.isWindows()
                && isBrowserTypeThatSupportsWin32(browserType)
                && isLocalDesktopBrowser(connectionString);
    }

    private static boolean isBrowserTypeThatSupportsWin32(BrowserType browserType) {
        // Only Chrome and Firefox are supported through the Win32 driver
        return browserType == BrowserType.Firefox
                || browserType == BrowserType.GoogleChrome;
    }

    public static boolean isLocalDesktopBrowser(ConnectionString connectionString) {
        // A mobile connection string is never treated as local desktop, whatever its host.
        return !connectionString.isMobile() && !NetworkUtilities.isRemote(connectionString.getHost());
    }

}
