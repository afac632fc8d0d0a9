package com.borland.util;

import java.io.File;

/**
 * The configuration directories of the product. Each path ends with a file separator, so a file
 * name can be appended directly.
 */
public class ConfigLocationUtil {

	/**
	 * Ends with a separator, so a file name can be appended directly to the Windows directories.
	 */
	private static final String WINDOWS_SUB_PATH = AppDataUtil.getSilkTestSubPath() + "conf\\";
	private static final String MAC_SUB_PATH = "/Library/Application Support/TestAgent/conf/";

	private ConfigLocationUtil() {
	}

	/**
	 * @return %APPDATA% + {@link AppDataUtil#getSilkTestSubPath()} + conf\ on Windows,
	 *         ~/Library/Application Support/TestAgent/conf/ on macOS and ~/.testagent/conf/ elsewhere,
	 *         with ~ read from "user.home"
	 */
	public static String getCurrentUserConfigDirectory() {
		if (SystemUtil.isWindows()) {
			return System.getenv("APPDATA") + WINDOWS_SUB_PATH;
		}
		String userHome = System.getProperty("user.home");
		if (SystemUtil.isMacOs()) {
			return userHome + MAC_SUB_PATH;
		}
		// Built with File.separator, while the macOS branch writes its '/' separators out.
		return userHome + File.separator + ".testagent" + File.separator + "conf" + File.separator;
	}

	/**
	 * @return %ALLUSERSPROFILE% + {@link AppDataUtil#getSilkTestSubPath()} + conf\ on Windows,
	 *         /Library/Application Support/TestAgent/conf/ on macOS and /etc/testagent/conf/ elsewhere
	 */
	public static String getAllUsersConfigDirectory() {
		if (SystemUtil.isWindows()) {
			return System.getenv("ALLUSERSPROFILE") + WINDOWS_SUB_PATH;
		}
		if (SystemUtil.isMacOs()) {
			// Absolute rather than below the home directory, unlike the current user's macOS path
			// that has the same suffix.
			return MAC_SUB_PATH;
		}
		return "/etc/testagent/conf/";
	}
}
