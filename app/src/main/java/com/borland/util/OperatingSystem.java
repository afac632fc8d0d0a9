package com.borland.util;

/**
 * The operating systems an application under test can run on, with the range of versions that
 * are supported for the mobile ones.
 */
public enum OperatingSystem {
	/**
	 * Only the mobile entries are true; every maximum is "", which the getter documents as no
	 * upper limit.
	 */
	Windows(false, "6.1", ""),
	Mac(false, "10.12", ""),
	Android(true, "5.0", ""),
	iOS(true, "11.0", "");

	private final boolean mIsMobile;
	/**
	 * Versions are kept as text; compared as plain strings, "10.12" would sort below "6.1".
	 */
	private final String mMinimumRequiredVersion;
	private final String mMaximumSupportedVersion;

	OperatingSystem(boolean isMobile, String minimumRequiredVersion, String maximumSupportedVersion) {
		mIsMobile = isMobile;
		mMinimumRequiredVersion = minimumRequiredVersion;
		mMaximumSupportedVersion = maximumSupportedVersion;
	}

	public boolean isMobile() {
		return mIsMobile;
	}

	public String getMinimumRequiredOperatingSystemVersion() {
		return mMinimumRequiredVersion;
	}

	/**
	 * @return the highest supported major version, or "" if there is no upper limit
	 */
	public String getMaximumSupportedOperatingSystemVersion() {
		return mMaximumSupportedVersion;
	}

	/**
	 * Like {@link #valueOf(String)}, but ignoring case, so "android" gives {@link #Android}.
	 * @throws IllegalArgumentException if no operating system has that name
	 */
	public static OperatingSystem caseInsensitiveValueOf(String name) {
		// A null name matches no constant, since equalsIgnoreCase(null) is false, and ends in the
		// exception below.
		for (OperatingSystem operatingSystem : values()) {
			if (operatingSystem.name().equalsIgnoreCase(name)) {
				return operatingSystem;
			}
		}
		throw new IllegalArgumentException("Unknown operating system: " + name);
	}
}
