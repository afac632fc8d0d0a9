/*
 * Result of starting a test: the webdriver server URL plus the fallback flag and the latest
 * supported major version. The fields are set only in the constructor, since there are no setters.
 */
package com.borland.fastxd.common.remotemobiledevice;

import java.net.URL;

public class StartTestResult {
	
	/**
	 * Shared placeholder meaning no server; callers reading its URL get null, with false and 0 for
	 * the other values.
	 */
	public static final StartTestResult EMPTY = new StartTestResult(null, false, 0);

	private URL webdriverServerUrl;
	private boolean isChromeUnsupportedFallback;
	private int latestSupportedChromeMajorVersion;
	
	public StartTestResult(URL webdriverServerUrl, boolean isChromeUnsupportedFallback, int latestSupportedChromeMajorVersion) {
		this.webdriverServerUrl = webdriverServerUrl;
		this.isChromeUnsupportedFallback = isChromeUnsupportedFallback;
		this.latestSupportedChromeMajorVersion = latestSupportedChromeMajorVersion;
	}
	
	public URL getWebdriverServerUrlHandledByInfoService() {
		return this.webdriverServerUrl;		
	}
	
	public boolean isChromeUnsupportedFallback() {
		return this.isChromeUnsupportedFallback;		
	}
	
	public int getLatestSupportedChromeMajorVersion() {
		return this.latestSupportedChromeMajorVersion;
	}
}
