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
		return System.getenv("LOCALAPPDATA");
	}

	/**
	 * @return the Silk Test sub path, with a leading and a trailing separator
	 */
	public static String getSilkTestSubPath() {
		return "\\Silk\\SilkTest\\";
	}

	/**
	 * @return the Silk WebDriver sub path, with a leading and a trailing separator
	 */
	public static String getSilkWebDriverSubPath() {
		return "\\Silk\\SilkWebDriver\\";
	}
}
