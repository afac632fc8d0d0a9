package com.borland.util;

import java.io.File;

/*
 * Returns the log directory depending on the platform
 */
public class LogDirectoryUtil {
	
	private static String overriddenLogFilePath = null;  // full log file path, if overridden
	private static String overriddenLogFileDirectory = null; // directory part of the full log file path 
	
	private LogDirectoryUtil() {
	}

	/**
	 * This method overrides the default log directory using the absolute path given as parameter.
	 * It is used in cases when a directory other than the silktest default directory is required.
	 * @param logFilePath the absolute path of the log file
	 */
	public static void overrideLogFilePath(String logFilePath) {
        // A null path is ignored and leaves any earlier override in place, unlike a parentless
        // path, which clears the override.
        if (logFilePath == null) {
        	return;
        }
		
		File logFile = new File(logFilePath);
		// Set before the check, so a parentless path such as "app.log" leaves this null, and
		// getLogDir then falls through to the platform default.
		overriddenLogFileDirectory = logFile.getParent();

		// a path without a parent directory is ignored as only log file paths are handled
		if (overriddenLogFileDirectory != null) {
			overriddenLogFilePath = logFilePath;
		} else {
			overriddenLogFilePath = null;
		}
	}
	
	/** 
	 * Returns the overridden log file path.
	 *  If no log file path is overridden, it returns null. 
	 */
	public static String getOverriddenLogFilePath() {
		return overriddenLogFilePath;
	}
    
    /** 
     * removes the overridden log file path if any.
     */
	public static void removeOverriddenLogFilePath() {
		overriddenLogFileDirectory = null;
		overriddenLogFilePath = null;
	}
	
	/**
	 * Returns the log file directory of the silktest based on the platform
	 * 
	 * @return the log directory
	 */
	public static String getLogDir() {
		// an overridden log file path takes precedence over the default application log path
		if (overriddenLogFilePath != null) {
			// Only the directory part is returned; callers needing the file name read
			// getOverriddenLogFilePath.
			return overriddenLogFileDirectory;
		}
		
		if (SystemUtil.isWindows()) {
			String logDir = AppDataUtil.getLocalPath();
			if (logDir == null) {
				// Fallback when the local application data path cannot be resolved; the edition
				// sub path and "logs" are still appended to it.
				logDir = "C:/temp";
			}
		
			if(EditionUtil.isSilkWebDriver()) {
				// The sub path is appended directly, so it must carry its own leading and trailing
				// separators.
				logDir = logDir + AppDataUtil.getSilkWebDriverSubPath() + "logs";
			} else {
				logDir = logDir + AppDataUtil.getSilkTestSubPath() + "logs";
			}
			
			return logDir;
		}
		
		if (SystemUtil.isMacOs()) {
			return MacOsLocations.getLogLocation();
		}

		if (SystemUtil.isLinux()) {
			return LinuxLocations.getLogLocation();
		}
		
		// Reached on any platform other than Windows, macOS and Linux; callers get no default
		// directory.
		throw new RuntimeException("Cannot determine log directory on the current platform");
	}
}
