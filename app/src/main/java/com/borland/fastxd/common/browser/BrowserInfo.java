package com.borland.fastxd.common.browser;

import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A browser that can be tested: its type and version, and either the path of its executable (a
 * desktop browser) or the mobile device it runs on. Exchanged as JSON with the info service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "browserType", "browserVersion", "executablePath", "mobileDevice" })
public class BrowserInfo {
	// The JSON names equal the field names, and @JsonPropertyOrder fixes their order in the
	// output. Unknown JSON properties are ignored on reading.
	@JsonProperty("browserType")
	private BrowserType browserType;

	@JsonProperty("browserVersion")
	private String browserVersion;

	@JsonProperty("executablePath")
	private String executablePath;

	@JsonProperty("mobileDevice")
	private MobileDeviceInfo mobileDevice;

	// Used by Jackson for deserialization.
	protected BrowserInfo() {
	}

	// Accepts any combination of values, including nulls; no field is checked.
	public BrowserInfo(BrowserType browserType, String browserVersion, String executablePath, MobileDeviceInfo mobileDevice) {
		this.browserType = browserType;
		this.browserVersion = browserVersion;
		this.executablePath = executablePath;
		this.mobileDevice = mobileDevice;
	}

	/**
	 * A browser installed on this machine, so without a mobile device.
	 */
	public static BrowserInfo forDesktopBrowser(BrowserType browserType, String browserVersion, String executablePath) {
		return new BrowserInfo(browserType, browserVersion, executablePath, null);
	}

	public BrowserType getBrowserType() {
		return browserType;
	}

	public String getBrowserVersion() {
		return browserVersion;
	}

	/**
	 * @return the device the browser runs on, or null for a desktop browser
	 */
	public MobileDeviceInfo getMobileDevice() {
		return mobileDevice;
	}

	@Override
	public String toString() {
		// Uses the enum constant name, such as "GoogleChrome", not its display name; a null type
		// or version prints "null".
		return browserType + " " + browserVersion + (mobileDevice != null ? " on " + mobileDevice : "");
	}
}
