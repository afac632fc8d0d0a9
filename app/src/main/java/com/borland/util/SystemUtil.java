package com.borland.util;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

/**
 * Static utility methods for general operating system related (standard Java)
 * 
 */
public class SystemUtil {
	
	public static final String BINARY_IDENTIFIER_64BIT = "x64";
	public static final String BINARY_IDENTIFIER_32BIT = "x86";
	
	private static final Object is64BitOSLock = new Object();
	private static final Version VERSION_WINDOWS_8 = new Version("6.2");
	private static Boolean is64BitOS = null;
	
	/** The name of the directory inside the distribution that contains all the native binary modules (.DLLs and .EXEs) */
	public static final String NATIVE_BINARIES_SUBPATH = "lib";
	
	private SystemUtil() {
	}
	
	/**
	 * Gets the architecture (processor type) of the current process.
	 * @return "x64" for "amd64"; otherwise the value of the "os.arch" property
	 */
	public static String getProcessTypeString() {
		// On 64-bit JVMs "amd64" is normalised to "x64"; any other value is returned as reported.
		String osArch = System.getProperty("os.arch"); // System.getProperty("os.arch") is either "amd64" or "x86" (and other values on Mac?)
		if( "amd64".equals(osArch)) {
			osArch = BINARY_IDENTIFIER_64BIT;  
		}
			
		return osArch;
	}
	
	/**
	 * Puts the current thread to sleep.
	 * @param milliseconds the minimum amount of time the thread should sleep for
	 * @return Whether the thread was put to sleep properly
	 */
	public static boolean sleep(long milliseconds) {
		try {
			// Returns false when interrupted, which ends loops such as the one in
			// bringAppToFrontUntil.
			Thread.sleep(milliseconds);
			return true;
		} catch (InterruptedException e) {
			// Restore the interrupted status
			Thread.currentThread().interrupt();
			return false;
		}
	}

	public static String getJvmBinPath() {
		// should always be the same directory as java.exe
		final String jvmBinPath = System.getProperty("sun.boot.library.path") + File.separator;
		return jvmBinPath;
	}
	
	/**
	 * Checks whether the OS is windows or not
	 * @return {@code true} iff the OS is windows
	 */
	public static boolean isWindows() {
		// These checks are substring matches on the lower-cased os.name, for example "Mac OS X"
		// contains "mac".
		return getOperatingSystemName().toLowerCase().contains("windows");
	}

	/**
	 * Checks whether this is a windows 7 or earlier.
	 * @return {@code true} iff the OS is windows and the version of the operating is is lower then windows 8 
	 */
	public static boolean isWindows7OrEarlier() {
		// Windows 8 reports os.version 6.2, so anything below that counts as Windows 7 or earlier.
		return isWindows() && getOperatingSystemVersion().isLowerThan(VERSION_WINDOWS_8);
	}
	
	/**
	 * Checks whether the current OS is Mac OS.
	 * @return whether the current OS is Mac
	 */
	public static boolean isMacOs() {
		return getOperatingSystemName().toLowerCase().contains("mac");
	}
	
	/**
	 * Checks whether the current OS is Linux
	 * @return {@code true} if the current OS is Linux; {@code false} otherwise
	 */
	public static boolean isLinux() {
	    return getOperatingSystemName().toLowerCase().contains("linux");
	}
	
	/**
	 * Checks whether this is Silk WebDriver on Mac
	 * @return true if currently running Silk WebDriver on Mac
	 */
	public static boolean isSilkWebDriverOnMac() {
		if (isMacOs() && VersionInfoProperties.getVersionInfo(true).isSilkWebDriver()) {
			return true;
		}
		// The system property lets the Mac WebDriver path be forced on other platforms; it
		// defaults to false.
		if (Boolean.parseBoolean(System.getProperty("is.silk.webdriver.on.mac", "false"))) {
		    // Allows simulating Silk WebDriver on Mac in non-Mac environments.
		    return true;
		}
		return false;		
	}
	
	/**
	 * Checks whether we are using Electron
	 * @return true if we are using Electron
	 */
	public static boolean useElectron() {
		return isSilkWebDriverOnMac();
	}

	
	/**
     * Checks whether the operating system we are running on is 64 bit or 32 bit.
     * @return     {@code true} 
     *             if the operating system is 64 bit
     */
    public static boolean is64BitOS() {
        // The result is computed once and cached under the lock, so concurrent first calls run the
        // detection only once.
        synchronized(is64BitOSLock) {
            if (is64BitOS == null) {
                try {
                    if (isMacOs()) {
                        is64BitOS = is64BitMac();
                    } else if (isWindows()) {
                        is64BitOS = is64BitWindows();
                    } else {
                        // Elsewhere, such as on Linux, the bitness of the JVM stands for that of the OS.
                        is64BitOS = System.getProperty("os.arch").endsWith("64");
                    }
                } catch (Exception e) {
                    throw new RuntimeException("Determining the bitness of the operating system failed!", e);
                }
            }
            return is64BitOS;
        }
    }
    
    private static boolean is64BitWindows() {
    	String arch = System.getenv("PROCESSOR_ARCHITECTURE");
    	String wow64Arch = System.getenv("PROCESSOR_ARCHITEW6432");        
    	// PROCESSOR_ARCHITEW6432 is set only for 32-bit processes on 64-bit Windows, so either
    	// variable ending in "64" means a 64-bit OS.
    	boolean is64bit = arch.endsWith("64") || (wow64Arch != null && wow64Arch.endsWith("64"));
    	return is64bit;
    }
    
    private static boolean is64BitMac() {
    	String command = "sysctl";
    	String[] params = {"hw.cpu64bit_capable"};
    	String commandString = command + " " +  StringUtils.join(params, " ");
    	ProcessRunner runner = new ProcessRunner(command, params);
    	int exitCode = runner.run(20, TimeUnit.SECONDS);
    	if (exitCode != ProcessRunner.EXIT_CODE_SUCCESS) {
    		throw new RuntimeException(String.format("'%s' exited with %d", commandString, exitCode));
    	}
    	String output = runner.getOutput().trim();
    	// hw.cpu64bit_capable: 1
    	boolean is64bit = output.endsWith("1");
    	return is64bit;
    }

	public static String getOperatingSystemName() {
		return System.getProperty("os.name");
	}
	
	public static Version getOperatingSystemVersion() {
		return new Version(System.getProperty("os.version"));
	}

	public static String getPlatformIndependentToolName(String toolName) {
		if (SystemUtil.isWindows()) {
			// On Windows, tool names get the ".exe" suffix; for example "adb" becomes "adb.exe".
			return toolName + ".exe";
		}
		return toolName;
	}
	
	public static String getHostNameForLocalHost() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// Falls back to the literal "localhost" when the local host name cannot be resolved.
			return "localhost";
		}
	}

	/**
	 * Determine if the current instance is running in headless mode or not.
	 * 
	 * @return true if in headless mode
	 */
	public static boolean isHeadless() {
		return EditionUtil.isNanoAgent(); 
	}
	
	/**
	 * @return whether we can load native windows libraries. Returns false if the current
	 * 	os is not windows, or if we're running in Mac in Silk Webdriver mode, or if we're running in headless mode
	 */
	public static boolean canLoadNativeWindowsLibrary() {
		// All three must hold: Windows, not WebDriver-on-Mac mode, and not the headless nano
		// agent.
		return isWindows() && !isSilkWebDriverOnMac() && !EditionUtil.isNanoAgent();
	}
}
