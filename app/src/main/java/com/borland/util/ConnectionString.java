package com.borland.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes where an application under test runs, as capabilities of the form
 * "name1=value1;name2=value2", for example "platformName=Android;deviceName=Phone*;host=lab1".
 * A string without any '=' is a legacy connection string: the name (or wildcard pattern) of a
 * mobile device. The empty connection string stands for a desktop browser on this machine.
 */
public class ConnectionString {

	/**
	 * A value cannot hold ';', because the split in the constructor has no escaping.
	 */
	static final char SEPARATOR = ';';

	/** Capabilities naming the app to start on a mobile device. */
	private static final List<String> APP_CAPABILITY_NAMES = Arrays.asList("app", "appPackage", "appActivity", "bundleId");

	public static final ConnectionString EMPTY = new ConnectionString("");

	private final String mRawConnectionString;
	private final Map<String, Object> mCapabilities = new LinkedHashMap<String, Object>();

	/**
	 * @param connectionString the connection string; {@code null} is taken as the empty string
	 */
	public ConnectionString(String connectionString) {
		// Trimmed before the legacy test and the equality checks, so " lab1 " and "lab1" are the
		// same connection string.
		mRawConnectionString = connectionString == null ? "" : connectionString.trim();
		// A legacy string has no '=' and only names a device, so there are no capabilities to
		// parse.
		if (!isLegacy()) {
			for (String part : mRawConnectionString.split(String.valueOf(SEPARATOR))) {
				int equalsIndex = part.indexOf('=');
				// Parts without '=' or with an empty name such as "=x" are skipped. A repeated
				// name overwrites the earlier value but keeps its earlier position in the map.
				if (equalsIndex > 0) {
					// Splits at the first '=', so "host=lab1;a=b=c" gives host to lab1 and a to
					// "b=c".
					mCapabilities.put(part.substring(0, equalsIndex).trim(), part.substring(equalsIndex + 1).trim());
				}
			}
		}
	}

	public String getRawConnectionString() {
		return mRawConnectionString;
	}

	public boolean isEmpty() {
		return mRawConnectionString.isEmpty();
	}

	public boolean isLegacy() {
		// The empty string is not legacy; it stands for the local desktop browser.
		return !isEmpty() && mRawConnectionString.indexOf('=') < 0;
	}

	/**
	 * @return all capabilities by name, values as strings; empty for a legacy string
	 */
	public Map<String, Object> getCapabilities() {
		// A read-only view, so callers cannot change the parsed capabilities.
		return Collections.unmodifiableMap(mCapabilities);
	}

	public boolean containsCapability(String name) {
		return mCapabilities.containsKey(name);
	}

	/**
	 * @return the capabilities that name the app to start (app, appPackage, appActivity, bundleId)
	 */
	public Map<String, Object> getAppCapabilities() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> capability : mCapabilities.entrySet()) {
			if (APP_CAPABILITY_NAMES.contains(capability.getKey())) {
				result.put(capability.getKey(), capability.getValue());
			}
		}
		return result;
	}

	private String getCapability(KnownCapability capability) {
		return (String) mCapabilities.get(capability.getCapabilityName());
	}

	/**
	 * @return the host capability, or {@link MachineInfo#EMPTY} (this machine) if there is none
	 */
	public MachineInfo getHost() {
		String host = getCapability(KnownCapability.HOST);
		return host == null ? MachineInfo.EMPTY : new MachineInfo(host);
	}

	/**
	 * @return the platform named by the platformName capability, or {@code null} if none is named
	 * @throws IllegalArgumentException if the named platform is unknown
	 */
	public OperatingSystem getOperatingSystemOrNull() {
		String platformName = getCapability(KnownCapability.PLATFORM_NAME);
		// An empty platformName counts as absent, not as an unknown platform, so it does not
		// throw.
		return StringUtils.isNullOrEmpty(platformName) ? null : OperatingSystem.caseInsensitiveValueOf(platformName);
	}

	/**
	 * @return the platform named by the platformName capability; without one the string stands for
	 *         this desktop machine, so Mac on macOS and Windows otherwise
	 */
	public OperatingSystem getOperatingSystem() {
		OperatingSystem operatingSystem = getOperatingSystemOrNull();
		if (operatingSystem == null) {
			return SystemUtil.isMacOs() ? OperatingSystem.Mac : OperatingSystem.Windows;
		}
		return operatingSystem;
	}

	public String getOperatingSystemVersion() {
		return getCapability(KnownCapability.PLATFORM_VERSION);
	}

	public String getDeviceName() {
		return getCapability(KnownCapability.DEVICE_NAME);
	}

	public String getDeviceId() {
		return getCapability(KnownCapability.DEVICE_ID);
	}

	/**
	 * @return whether this string describes a mobile device: a legacy string or a mobile platform
	 */
	public boolean isMobile() {
		OperatingSystem operatingSystem = getOperatingSystemOrNull();
		// A legacy string is always mobile, whatever the platform of this machine.
		return isLegacy() || (operatingSystem != null && operatingSystem.isMobile());
	}

	/**
	 * @return the isSimulator capability; false if it is absent
	 */
	public boolean isSimulator() {
		return Boolean.parseBoolean(getCapability(KnownCapability.IS_SIMULATOR));
	}

	/**
	 * @return the isPhysicalDevice capability; true if it is absent
	 */
	public boolean isPhysicalDevice() {
		String isPhysicalDevice = getCapability(KnownCapability.IS_PHYSICAL_DEVICE);
		// Absent means physical. Any value other than "true", in any case, means not physical.
		return isPhysicalDevice == null || Boolean.parseBoolean(isPhysicalDevice);
	}

	@Override
	public String toString() {
		return mRawConnectionString;
	}

	@Override
	public int hashCode() {
		// Equality and hash use only the trimmed raw text, so "a=1;b=2" and "b=2;a=1" are unequal
		// even though their capabilities match.
		return mRawConnectionString.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return mRawConnectionString.equals(((ConnectionString) obj).mRawConnectionString);
	}
}
