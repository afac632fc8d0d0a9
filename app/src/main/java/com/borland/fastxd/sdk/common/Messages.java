/*
 * Holds localized messages in the public static String fields of this class. initialize passes the
 * bundle name and this class to NLS.initializeMessages. It runs once from the static block when
 * the class loads, and again from reload after the preferred locale changes.
 */
package com.borland.fastxd.sdk.common;

import com.borland.util.NLS;

import java.util.Locale;

/**
 * Localized messages.
 */
public class Messages extends NLS {
    /**
     * Base name of the resource bundle whose entries fill the fields below.
     */
    private static final String BUNDLE_NAME = "com.borland.fastxd.sdk.common.messages"; //$NON-NLS-1$

    public static String TrayIcon_FlexVersionMismatch;

    public static String TrayIcon_DotNetFrameworkMissing;
    
    public static String TrayIcon_UnsupportedBrowserVersionWarningBalloonText;
    public static String TrayIcon_UnsupportedBrowserVersionWarningBalloonText_From;
    public static String TrayIcon_UnsupportedBrowserVersionWarningBalloonText_NoLatestVersion;
    
    public static String TrayIcon_InvalidBrowserVersionBalloonText;
    public static String TrayIcon_InvalidBrowserVersionBalloonText_From;
    public static String TrayIcon_InvalidBrowserVersionBalloonText_NoLatestVersion;

    public static String TrayIcon_BrowserIsZoomedWarning;
    public static String TrayIcon_UnableToCaptureDeviceScreenshotWarning;

    static {
        // initialize resource bundle
        initialize();
    }

    public static void reload(Locale language) {
        // The locale is set before initialize runs, so the fields are reloaded in the new
        // language.
        NLS.setPreferredLocale(language);
        initialize();
    }

    private static void initialize() {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
        // private constructor
    }
}
