/*
 * Holds tray-icon message texts as public static String fields. They are filled from the resource
 * bundle named by BUNDLE_NAME through NLS.initializeMessages when the class is first loaded, and
 * again on each reload call.
 */
package com.borland.fastxd.sdk.common;

import com.borland.util.NLS;

import java.util.Locale;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.borland.fastxd.sdk.common.messages"; //$NON-NLS-1$

	// TrayIcon
	public static String TrayIcon_FlexVersionMismatch;
	public static String TrayIcon_DotNetFrameworkMissing;
	public static String TrayIcon_UnsupportedBrowserVersionWarningBalloonText;
	public static String TrayIcon_UnsupportedBrowserVersionWarningBalloonText_From;
	public static String TrayIcon_UnuspportedWindowsVersionForUIAutomationBalloonText;
	public static String TrayIcon_InvalidBrowserVersionBalloonText;
	public static String TrayIcon_InvalidBrowserVersionBalloonText_From;
	public static String TrayIcon_InvalidBrowserVersionBalloonText_NoLatestVersion;
	public static String TrayIcon_BrowserIsZoomedWarning;
	public static String TrayIcon_UnableToCaptureDeviceScreenshotWarning;

	public static String TrayIcon_NotEnoughCoresWarning;
	public static String TrayIcon_NotEnoughCoresWarning_Detailed;

	static {
		// initialize resource bundle
		initialize();
	}

	/**
	 * Sets the preferred locale before refilling, so the fields are reread under the new language.
	 * Until this runs, the fields keep whatever the last load put there.
	 */
	public static void reload(Locale language) {
		// reset to use preferred language
		setPreferredLocale(language);
		// reset messages
		initialize();
	}
	
	private static void initialize() {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	/**
	 * No instances are made; all state lives in the static fields.
	 */
	private Messages() {}
}
