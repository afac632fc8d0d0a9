/*
 * Turns a BrowserInfo into the Chrome version used to pick a Chrome driver. getChromeVersion
 * returns null for a null input, and also for any browser type other than GoogleChrome and
 * AndroidBrowser. For those two types it parses the browser version string. For AndroidBrowser it
 * first runs a platform check that throws a ReplayException when the device's platform version is
 * missing or older than 4.4, so an unsupported stock browser never yields a version.
 */
package com.borland.fastxd.common.browser.chrome;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.common.logging.ISlf4jLoggerFactory;
import com.borland.fastxd.common.logging.OptionalLoggerFactory;
import com.borland.util.StringUtils;
import com.borland.util.Version;

import org.slf4j.Logger;

/**
 * This mapper returns the Chrome Version that can be used to choose the version of the Chrome driver
 * that has to be used with the given BrowserInfo instance.
 */
public class BrowserInfoToChromeVersionMapper {
    /**
     * Lowest Android platform version accepted for the stock browser; checked with compareTo, so
     * "4.3" is rejected and "4.4" passes.
     */
    private static final Version ANDROID_STOCKBROWSER_MINIMUM_VERSION = new Version("4.4");
	private final Logger logger;

	public BrowserInfoToChromeVersionMapper() {
		this(null);
	}

	public BrowserInfoToChromeVersionMapper(ISlf4jLoggerFactory loggerFactory) {
		logger = new OptionalLoggerFactory(loggerFactory).getLogger(getClass());
	}

	public Version getChromeVersion(BrowserInfo browserInfo) {
		if (browserInfo == null) {
			return null;
		}

		// The check runs before any version is built, so an unknown or too old Android platform
		// ends the call with an exception rather than a null result.
		if (browserInfo.getBrowserType() == BrowserType.AndroidBrowser) {
            checkAndroidStockBrowserPlatformVersion(browserInfo.getMobileDevice().getPlatformVersion());
		}

		Version chromeVersion = null;

		BrowserType browserType = browserInfo.getBrowserType();
		if (browserType == BrowserType.GoogleChrome ||
				browserType == BrowserType.AndroidBrowser) {
			chromeVersion = new Version(browserInfo.getBrowserVersion());
			logger.trace("Google Chrome Browser - Version: {}", chromeVersion);
		} else {
			logger.trace("\"{}\" is not a Chrome or Stock browser. No Chrome driver needed.", browserType);
		}

		return chromeVersion;
	}

	private void checkAndroidStockBrowserPlatformVersion(String platformVersion) {
		if (StringUtils.isNullOrEmpty(platformVersion)) {
			logger.error("Android Stock Browser version unknown");
			throw ReplayException.withType(ExceptionType.Exception_Replay_UnknownAndroidStockBrowserVersion);
		}

		Version androidVersion = new Version(platformVersion);
        if (androidVersion.compareTo(ANDROID_STOCKBROWSER_MINIMUM_VERSION) < 0) {
			logger.error("Android {} Stock Browser not supported", androidVersion);
			throw ReplayException.withType(ExceptionType.Exception_Replay_AndroidStockBrowserNotSupported, androidVersion,
                    ANDROID_STOCKBROWSER_MINIMUM_VERSION);
		}
	}
}
