package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.util.ConnectionString;

/**
 * Maps a browser type and a connection string to one BrowserSupportType, checking the cases in a
 * fixed order.
 */
public class BrowserSupportTypeClassifier {

	/**
	 * A null browser type yields InternetExplorer before the connection string is read. A mobile
	 * connection string wins over any non-null browser type.
	 */
	public BrowserSupportType getSuppportType(BrowserType browserType, ConnectionString connectionString) {

		if (browserType == null) {
			return BrowserSupportType.InternetExplorer;
		} else if (connectionString.isMobile()) {
			return BrowserSupportType.MobileBrowser;
		} else if (browserType == BrowserType.InternetExplorer) {
			return BrowserSupportType.InternetExplorer;
		}
		return BrowserSupportType.WebDriverBasedDesktopBrowser;
	}
}
