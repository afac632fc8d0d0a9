package com.borland.fastxd.sdk.agent.objectmap;

import org.apache.commons.lang.StringUtils;

/**
 * Normalize a locator and/or check if two locators refer to the same object.
 *
 */
public class LocatorMatcher {

	public static boolean matches(String locatorFromObjectMap,
			String recordedLocator) {
		// Null on either side never matches, even when both are null.
		if (recordedLocator == null || locatorFromObjectMap == null) {
			return false;
		}

		return StringUtils.equals(normalizeLocator(locatorFromObjectMap),
				normalizeLocator(recordedLocator));
	}

	/** 
	 * Removes a leading "." and then all leading "/" from the locator.
	 */
	private static String normalizeLocator(String locator) {
		// Only one leading '.' is removed, then any number of '/', so ".//a" and "a" normalize to
		// the same "a".
		if (locator.startsWith(".")) {
			locator = locator.substring(1);
		}
		while (locator.startsWith("/")) {
			locator = locator.substring(1);
		}
		return locator;
	}

}
