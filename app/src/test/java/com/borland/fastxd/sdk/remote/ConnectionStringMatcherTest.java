/*
 * Checks three things: how a connection string is parsed into platform, device name, host and app
 * settings; how ConnectionStringMatcher compares one against a device's details with wildcards,
 * versions and host aliases; and how ConnectionStringValidator refuses strings unfit for a mobile
 * browser or native app test. The pixel helper builds a new device for each match, so no case sees
 * changes made by another.
 */
package com.borland.fastxd.sdk.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.util.ConnectionString;
import com.borland.util.MachineInfo;
import com.borland.util.OperatingSystem;

import org.junit.jupiter.api.Test;

/**
 * Connection strings, matched against devices and validated for mobile tests.
 */
class ConnectionStringMatcherTest {

	private final ConnectionStringMatcher mMatcher = new ConnectionStringMatcher();

	/**
	 * An Android device on localhost with remote location lab. The final true is its physical
	 * flag, since isPhysicalDevice=false fails to match it.
	 */
	private static MobileDeviceInfo pixel() {
		MobileDeviceInfo device = MobileDeviceInfo.getMobileDeviceInfo(OperatingSystem.Android, "9.0", "Pixel 3", "a1", true);
		device.setOrUpdateHost(new MachineInfo("localhost"));
		device.setRemoteLocation("lab");
		return device;
	}

	private boolean matches(String connectionString, MobileDeviceInfo device) {
		return mMatcher.matchesMobileDevice(new ConnectionString(connectionString), device);
	}

	@Test
	void connectionStringIsParsed() {
		// Spaces around entries, keys and values are trimmed, the platform name is read regardless
		// of case, and the unknown key app lands in the app capabilities.
		ConnectionString connectionString = new ConnectionString(" platformName=android; deviceName = Pixel*;host=lab;app=x.apk ");
		assertEquals(OperatingSystem.Android, connectionString.getOperatingSystem());
		assertEquals("Pixel*", connectionString.getDeviceName());
		assertEquals(new MachineInfo("lab"), connectionString.getHost());
		assertEquals("x.apk", connectionString.getAppCapabilities().get("app"));
		assertTrue(connectionString.isMobile());
		assertFalse(connectionString.isLegacy());
		// A string without key=value entries is the legacy form, read as a device name and so
		// counted as mobile.
		assertTrue(new ConnectionString("Pixel 3").isLegacy());
		assertTrue(new ConnectionString("Pixel 3").isMobile());
		assertFalse(ConnectionString.EMPTY.isMobile());
		assertNull(ConnectionString.EMPTY.getOperatingSystemOrNull());
		// The empty string has no platform, so the OrNull getter gives null, and its host is
		// empty.
		assertTrue(ConnectionString.EMPTY.getHost().isEmpty());
	}

	@Test
	void goodAndBadConnectionStringsForADevice() {
		// Device name matching ignores case and accepts '*' ('pixel*' matches 'Pixel 3'), and
		// version 9 matches 9.0. In the next line host=lab matches the remote location, and '?'
		// takes one character ('a?' matches 'a1').
		assertTrue(matches("platformName=Android;deviceName=pixel*;platformVersion=9", pixel()));
		assertTrue(matches("platformName=Android;host=lab;deviceId=a?", pixel()));
		// both names of this machine are the same host
		assertTrue(matches("platformName=Android;host=127.0.0.1", pixel()));
		assertTrue(matches("Pixel*", pixel()));
		// A single differing field fails the match: platform, name, version, physical flag or
		// device id.
		assertFalse(matches("platformName=iOS;deviceName=Pixel 3", pixel()));
		assertFalse(matches("platformName=Android;deviceName=Nexus", pixel()));
		assertFalse(matches("platformName=Android;platformVersion=10", pixel()));
		assertFalse(matches("platformName=Android;isPhysicalDevice=false", pixel()));
		assertFalse(matches("platformName=Android;deviceId=b1", pixel()));
		assertFalse(matches("Nexus*", pixel()));
		// a desktop connection string never matches a mobile device; without a device it stands
		// for a local desktop browser
		assertFalse(matches("", pixel()));
		assertTrue(matches("", null));
		// With no device given, a string naming a mobile platform does not match.
		assertFalse(matches("platformName=Android", null));
		assertTrue(ConnectionStringMatcher.matchesVersion("9.*", "9.0.1"));
		// Versions are compared loosely: '9.*' accepts '9.0.1', and '9.0' accepts '9'.
		assertTrue(ConnectionStringMatcher.matchesVersion("9.0", "9"));
	}

	@Test
	void connectionStringsAreValidated() {
		ConnectionStringValidator validator = new ConnectionStringValidator();
		// Android with one browser passes, a legacy name-only string passes, and a native iOS
		// string with a bundleId passes.
		validator.validateConnectionStringForMobileBrowser(new ConnectionString("platformName=Android;deviceName=x"), BrowserType.GoogleChrome);
		validator.validateConnectionStringForMobileBrowser(new ConnectionString("iPhone"), BrowserType.GoogleChrome);
		validator.validateConnectionStringForMobileNative(new ConnectionString("platformName=iOS;bundleId=com.x"));
		// Each exception names its fault: a browser the platform does not allow, no platformName
		// at all, or a native test with no app named, as in an Android string with only a
		// deviceName.
		assertThrows(BrowserTypeNotSupportedOnIOSException.class, () -> validator.validateConnectionStringForMobileBrowser(
				new ConnectionString("platformName=iOS"), BrowserType.GoogleChrome));
		assertThrows(BrowserTypeNotSupportedOnAndroidException.class, () -> validator.validateConnectionStringForMobileBrowser(
				new ConnectionString("platformName=Android"), BrowserType.Safari));
		assertThrows(MissingPlatformNameException.class, () -> validator.validateConnectionStringForMobileBrowser(
				new ConnectionString("deviceName=x;host=lab"), BrowserType.Safari));
		assertThrows(MobileAppNameNotSpecifiedException.class, () -> validator.validateConnectionStringForMobileNative(
				new ConnectionString("platformName=Android;deviceName=x")));
	}
}
