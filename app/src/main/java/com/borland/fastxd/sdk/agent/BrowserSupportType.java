package com.borland.fastxd.sdk.agent;

/**
 * Kinds of browser support that BrowserSupportTypeClassifier chooses between.
 */
public enum BrowserSupportType {

	WebDriverBasedDesktopBrowser,

	MobileBrowser,

	InternetExplorer;
}
