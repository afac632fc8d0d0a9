/*
 * Carries the JSON reply to a start-test request for a remote mobile device: the localhost port of
 * the webdriver server proxy, a fallback flag and a latest supported major version. Jackson fills
 * the fields through their annotated names, skips unknown properties and writes them in the listed
 * order. StartTestResult carries the same flag and version next to a URL.
 */
package com.borland.fastxd.common.remotemobiledevice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Represents the port on localhost on which the local proxy of a remote mobile
 * selenium/appium server is serving.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "webdriverServerPort", "isChromeUnsupportedFallback", "latestSupportedChromeMajorVersion" })
public class RemoteStartTestResult {
	@JsonProperty("webdriverServerPort")
	private int webdriverServerPort;

	@JsonProperty("isChromeUnsupportedFallback")
	private boolean isChromeUnsupportedFallback;

	@JsonProperty("latestSupportedChromeMajorVersion")
	private int latestSupportedChromeMajorVersion;

	// Used by Jackson to create the object before injecting the JSON values; until then the port
	// and version are 0 and the flag is false.
	protected RemoteStartTestResult() {

	}

	// The fallback flag stays false and the version stays 0 unless the setters are called
	// afterwards.
	public RemoteStartTestResult(int webdriverServerPort) {
		this.webdriverServerPort = webdriverServerPort;
	}

	public int getWebdriverServerPort() {
		return webdriverServerPort;
	}

	public boolean isChromeUnsupportedFallback() {
		return isChromeUnsupportedFallback;
	}

	public void setChromeUnsupportedFallback(boolean isChromeUnsupportedFallback) {
		this.isChromeUnsupportedFallback = isChromeUnsupportedFallback;
	}

	public int getLatestSupportedChromeMajorVersion() {
		return latestSupportedChromeMajorVersion;
	}

	public void setLatestSupportedChromeMajorVersion(int latestSupportedChromeMajorVersion) {
		this.latestSupportedChromeMajorVersion = latestSupportedChromeMajorVersion;
	}
}
