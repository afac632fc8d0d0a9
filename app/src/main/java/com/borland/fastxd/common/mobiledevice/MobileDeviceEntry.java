/*
 * Lets one list hold either bare mobile devices or browsers paired with the device they run on.
 * The forBrowser and forMobileDevice factories, and their list versions, build entries.
 * getDeviceInfos and getBrowserInfos unpack a list of entries back into devices or browsers.
 * Entries made by forMobileDevice carry a null browser, which getBrowserInfos skips and toString
 * leaves out.
 */
package com.borland.fastxd.common.mobiledevice;

import com.borland.fastxd.common.browser.BrowserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a MobileDeviceInfo with an optional BrowserInfo running on that
 * device.
 */
public class MobileDeviceEntry {

	private final MobileDeviceInfo deviceInfo;
	private final BrowserInfo browserInfo;

	/**
	 * Private, so entries are made only through the static factories; both fields are final, so an
	 * entry never changes after it is built.
	 */
	private MobileDeviceEntry(MobileDeviceInfo deviceInfo, BrowserInfo browserInfo) {
		this.deviceInfo = deviceInfo;
		this.browserInfo = browserInfo;
	}

	public MobileDeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public BrowserInfo getBrowserInfo() {
		return browserInfo;
	}

	public static MobileDeviceEntry forBrowser(BrowserInfo browserInfo) {
		// The device comes from the browser itself, so the entry pairs the browser with whatever
		// getMobileDevice returns.
		return new MobileDeviceEntry(browserInfo.getMobileDevice(), browserInfo);
	}

	public static List<MobileDeviceEntry> forBrowsers(List<BrowserInfo> browserInfos) {
		List<MobileDeviceEntry> result = new ArrayList<MobileDeviceEntry>();
		for (BrowserInfo browserInfo : browserInfos) {
			result.add(MobileDeviceEntry.forBrowser(browserInfo));
		}
		return result;
	}

	public static MobileDeviceEntry forMobileDevice(MobileDeviceInfo deviceInfo) {
		// A null browser marks a device-only entry.
		return new MobileDeviceEntry(deviceInfo, null);
	}

	public static List<MobileDeviceEntry> forMobileDevices(List<MobileDeviceInfo> mobileDeviceInfos) {
		List<MobileDeviceEntry> result = new ArrayList<MobileDeviceEntry>();
		for (MobileDeviceInfo mobileDeviceInfo : mobileDeviceInfos) {
			result.add(MobileDeviceEntry.forMobileDevice(mobileDeviceInfo));
		}
		return result;
	}

	/**
	 * Gives back a filtered list of MobileDeviceInfo objects from the list of
	 * MobileDeviceEntry. Note that a distinct list is given back.
	 * @param devices List of MobileDeviceEntry objects.
	 * @return List of distinct MobileDeviceInfo objects from the list without
	 *         duplicates.
	 */
	public static List<MobileDeviceInfo> getDeviceInfos(List<MobileDeviceEntry> devices) {
		List<MobileDeviceInfo> result = new ArrayList<MobileDeviceInfo>();
		for (MobileDeviceEntry device : devices) {
			// contains uses MobileDeviceInfo.equals, so devices equal on its seven fields count as
			// one and the first one seen is kept in order; for example, entries for devices A, B,
			// A give [A, B]. Each step scans the result so far, so the cost grows with the square
			// of the list size.
			if (!result.contains(device.getDeviceInfo()))
				result.add(device.getDeviceInfo());
		}
		return result;
	}

	public static List<BrowserInfo> getBrowserInfos(List<MobileDeviceEntry> entries) {
		List<BrowserInfo> result = new ArrayList<BrowserInfo>();
		for (MobileDeviceEntry entry : entries) {
			// Device-only entries are skipped, so the result can be shorter than the input.
			if (entry.getBrowserInfo() != null) {
				result.add(entry.getBrowserInfo());
			}
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("MobileDeviceEntry [deviceInfo=" + deviceInfo);
		// A device-only entry prints as "MobileDeviceEntry [deviceInfo=...]" with no browser part.
		if (browserInfo != null) {
			result.append(", browserInfo=" + browserInfo);
		}
		result.append("]");

		return result.toString();
	}

}
