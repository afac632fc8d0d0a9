package com.borland.util;

/**
 * Product locations on macOS.
 */
public class MacOsLocations {

	private MacOsLocations() {
	}

	/**
	 * @return ~/Library/Logs/TestAgent, with ~ read from "user.home"
	 */
	public static String getLogLocation() {
		// No trailing separator; the '/' separators are written out rather than taken from
		// File.separator.
		return System.getProperty("user.home") + "/Library/Logs/TestAgent";
	}
}
