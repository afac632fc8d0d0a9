package com.borland.util;

/**
 * Paths below the local application data directory of Windows.
 */
public class AppDataUtil {

	private AppDataUtil() {
	}

	/**
	 * @return the value of %LOCALAPPDATA%, or {@code null} if it is not set
	 */
	public static String getLocalPath() {
		// Null when the variable is unset, so a caller that appends a sub path must check for it
		// first.
		return System.getenv("LOCALAPPDATA");
	}

	/**
	 * @return the full edition's sub path (the folder the installer's ExitUninstall names below
	 *         %APPDATA% for its logs), with a leading and a trailing separator
	 */
	public static String getSilkTestSubPath() {
		// Starts with a separator so it can be appended directly to an environment variable value
		// that has none at its end.
		return "\\Silk\\SilkTest\\";
	}

	/**
	 * @return the WebDriver edition's sub path, with a leading and a trailing separator
	 */
	public static String getSilkWebDriverSubPath() {
		return "\\TestAgent\\WebDriver\\";
	}
}
