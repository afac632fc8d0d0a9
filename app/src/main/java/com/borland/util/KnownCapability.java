package com.borland.util;

/**
 * The capabilities of a connection string that the SDK reads or writes, with the name they have
 * in the string.
 */
public enum KnownCapability {
	/**
	 * Capability names are matched case-sensitively in the parsed map, so a string must spell them
	 * exactly, e.g. "platformName".
	 */
	HOST("host"),
	PLATFORM_NAME("platformName"),
	PLATFORM_VERSION("platformVersion"),
	DEVICE_NAME("deviceName"),
	DEVICE_ID("deviceId"),
	UDID("udid"),
	IS_PHYSICAL_DEVICE("isPhysicalDevice"),
	IS_SIMULATOR("isSimulator"),
	USERNAME("username"),
	PASSWORD("password"),
	SRF_CLIENT_ID("SRF_CLIENT_ID"),
	SRF_CLIENT_SECRET("SRF_CLIENT_SECRET"),
	/**
	 * Read from the name "platform", not from the constant's own name.
	 */
	SRF_PLATFORM("platform"),
	SRF_BROWSER_VERSION("browserVersion");

	private final String mCapabilityName;

	KnownCapability(String capabilityName) {
		mCapabilityName = capabilityName;
	}

	public String getCapabilityName() {
		return mCapabilityName;
	}
}
