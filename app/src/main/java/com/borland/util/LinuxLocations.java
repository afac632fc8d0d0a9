package com.borland.util;

import java.io.File;

/**
 * Product locations on Linux.
 */
public class LinuxLocations {

	private LinuxLocations() {
	}

	/**
	 * @return ~/.testagent/logs, with ~ read from "user.home"
	 */
	public static String getLogLocation() {
		// No trailing separator, unlike the configuration directories.
		return System.getProperty("user.home") + File.separator + ".testagent" + File.separator + "logs";
	}
}
