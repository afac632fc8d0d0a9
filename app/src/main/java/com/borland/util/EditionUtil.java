package com.borland.util;

/**
 * Tells which product edition is installed, as {@link VersionInfoProperties} reads it.
 */
public class EditionUtil {

	private EditionUtil() {
	}

	public static boolean isSilkWebDriver() {
		return VersionInfoProperties.getVersionInfo(true).isSilkWebDriver();
	}

	/**
	 * @return whether the full edition (neither the WebDriver edition nor the nano agent) runs
	 */
	public static boolean isFullSilkTest() {
		// Compared ignoring case; a null edition gives false, because equalsIgnoreCase(null) is
		// false.
		return VersionInfoProperties.EDITION_FULL.equalsIgnoreCase(VersionInfoProperties.getVersionInfo(true).getEdition());
	}

	/**
	 * @return whether the headless nano agent edition runs
	 */
	public static boolean isNanoAgent() {
		return VersionInfoProperties.EDITION_NANO_AGENT.equalsIgnoreCase(VersionInfoProperties.getVersionInfo(true).getEdition());
	}
}
