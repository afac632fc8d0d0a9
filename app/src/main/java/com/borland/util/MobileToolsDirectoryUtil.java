/*
 * Builds absolute paths to bundled mobile tools, Appium, Node, Selenium and browser-driver folders
 * beneath one base directory, plus Android tools that environment variables can override. Nearly
 * every getter starts from getWorkingDirectoryPath, which prefers FileUtils.getOpenAgentHome() and
 * falls back to the path given to setWorkingDirectory, so that setter must run before any getter
 * whenever that home is empty. Platform subfolders come from
 * getPlatformSpecificAppiumSubDirectoryPath, and the WebDrivers root switches with
 * EditionUtil.isSilkWebDriver(). One lazily created instance from getInstance carries the
 * working-directory state for all callers.
 */
package com.borland.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/*
 * Returns the directories containing the mobile tools and WebDrivers
 */
public class MobileToolsDirectoryUtil {

    /**
     * Checked first by getAndroidToolsPath; ENV_SILKTEST_ANDROID_HOME is consulted only when this
     * variable is unset or empty.
     */
    public static final String ENV_SILK_ANDROID_HOME = "SILK_ANDROID_HOME";
    public static final String ENV_SILKTEST_ANDROID_HOME = "SILKTEST_ANDROID_HOME";
    public static final String MOBILE_SELENIUM_STANDALONE_SERVER_PATH = "Mobile/common/SeleniumStandaloneServer";
	public static final String SELENIUM_SERVER_STANDALONE_JAR_PREFIX = "selenium-server-standalone-"; 
    /**
     * Created on the first getInstance call and kept for the rest of the run, so a working
     * directory set once is seen by every later caller.
     */
    private static MobileToolsDirectoryUtil instance;
    /**
     * Fallback base directory, used only when FileUtils.getOpenAgentHome() returns null or empty.
     */
    private String workingDirectoryPath;

    public static MobileToolsDirectoryUtil getInstance() {
        if (instance == null) {
            instance = new MobileToolsDirectoryUtil();
        }
        return instance;
    }

	public File getSilkTestJREBinInstallDirectory() {
		return new File(getSilkTestJREInstallDirectory(), "bin"); //$NON-NLS-1$
	}

	/**
	 * Resolved through getOpenAgentHomeWithCheck rather than getWorkingDirectoryPath, so the
	 * setWorkingDirectory fallback does not apply to the JRE location.
	 */
	public File getSilkTestJREInstallDirectory() {
		return new File(FileUtils.getOpenAgentHomeWithCheck(), "jre"); //$NON-NLS-1$
	}

    public String getLibIMobileDevicePathOnMac() {
        return String.format("%s/Mobile/osx/libimobiledevice", getWorkingDirectoryPath());
    }

    /**
     * Inherits the environment override from getAndroidToolsPath, e.g. SILK_ANDROID_HOME=/sdk
     * gives /sdk/platform-tools; getAndroidBuildToolsPath works the same way with build-tools.
     */
    public String getAndroidPlatformToolsPath() {
        return new File(getAndroidToolsPath(), "platform-tools").getAbsolutePath();
    }

    public String getAndroidBuildToolsPath() {
        return new File(getAndroidToolsPath(), "build-tools").getAbsolutePath();
    }

    /**
     * An empty version makes the pattern match any selenium-server-standalone-*.jar, so the file
     * with the highest version number in the folder is chosen.
     */
    public String getSeleniumStandaloneServerJarPath() {
    	return getSeleniumStandaloneServerJarPath("");
    }
    
	/*
	 * version is filtered with prefix additional matching "(.*)\\.jar". So if the correct version is part
	 * of another correct pattern (4.11.0 instead of 4.1) this leads to a version different than necessary.
	 */
   public String getSeleniumStandaloneServerJarPath(final String version) {
    	File seleniumServerDirectory = new File(getWorkingDirectoryPath(), MOBILE_SELENIUM_STANDALONE_SERVER_PATH);
    	// Dots are escaped so they match literally, e.g. version "4.1" yields the pattern
    	// selenium-server-standalone-4\.1(.*)\.jar.
    	String regexPatternPrefix = version.replace(".", "\\.");
    	final String patternStr = SELENIUM_SERVER_STANDALONE_JAR_PREFIX + regexPatternPrefix + "(.*)\\.jar";
    	File seleniumServerFile = FileUtils.getFileWithHighestVersionNumber(seleniumServerDirectory, Pattern.compile(patternStr));
		// A missing folder and a folder without a matching jar both end here as a RuntimeException
		// instead of a null path.
		if (seleniumServerFile == null) {
			throw new RuntimeException("Cannot not find selenium standalone server in '"
				+ seleniumServerDirectory + "'");
		}

    	return seleniumServerFile.getAbsolutePath();
    }

    public void setWorkingDirectory(String path) {
        workingDirectoryPath = path;
    }

    /**
     * The installed home always wins over setWorkingDirectory; the stored path only matters when
     * the home is null or empty, and with neither available every path getter built on this
     * throws.
     */
    protected String getWorkingDirectoryPath() {
        String silkTestHome = FileUtils.getOpenAgentHome();

        if (StringUtils.isNullOrEmpty(silkTestHome)) {
            if (StringUtils.isNullOrEmpty(workingDirectoryPath)) {
                throw new RuntimeException("OPEN_AGENT_HOME and no working directory set.");
            }

            silkTestHome = workingDirectoryPath;
        }

        return silkTestHome;
    }

	private String getPlatformSpecificAppiumSubDirectoryPath() {
		return getPlatformSpecificAppiumSubDirectoryPath(false);
	}

	/**
	 * Every platform other than macOS, Linux included, maps to "windows"; x64 appends "64", giving
	 * "windows64" or "osx64".
	 */
	private String getPlatformSpecificAppiumSubDirectoryPath(boolean x64) {
        String subDirectoryPath = "windows";

        if (SystemUtil.isMacOs()) {
            subDirectoryPath = "osx";
        }
        
        if(x64) {
        	subDirectoryPath += "64";
        }

        return subDirectoryPath;
    }

    /**
     * acceptNotTested selects the separate AppiumUnstable tree, e.g.
     * <base>/Mobile/common/AppiumUnstable instead of <base>/Mobile/common/Appium.
     */
    public String getAppiumBaseDirectoryPath(boolean acceptNotTested) {
        String silkTestPath = getWorkingDirectoryPath();
        String appiumDirectoryName = acceptNotTested ? "AppiumUnstable" : "Appium";
        return String.format("%s/Mobile/common/%s", silkTestPath, appiumDirectoryName);
    }

    private String getNodeDirectoryPath() {
        String silkTestPath = getWorkingDirectoryPath();
        String nodeDirectorySubPath = getPlatformSpecificAppiumSubDirectoryPath();
        return String.format("%s/Mobile/%s/Node", silkTestPath, nodeDirectorySubPath);
    }

    public String getAppiumNodeExecutablePath() {
        String nodeDirectoryPath = getNodeDirectoryPath();
        // The file name comes from SystemUtil.getPlatformIndependentToolName, so the platform
        // decides the final executable name under the Node folder.
        String nodeExecutableName = SystemUtil.getPlatformIndependentToolName("node");
        return String.format("%s/%s", nodeDirectoryPath, nodeExecutableName);
    }

    /**
     * Order is SILK_ANDROID_HOME, then SILKTEST_ANDROID_HOME, then the bundled
     * <base>/Mobile/<platform>/AndroidTools; with a variable set, getWorkingDirectoryPath is never
     * called, so no base directory is needed.
     */
    public String getAndroidToolsPath() {
        String customAndroidDebugToolsPath = System.getenv(ENV_SILK_ANDROID_HOME);
        if (StringUtils.isNullOrEmpty(customAndroidDebugToolsPath)) {
			customAndroidDebugToolsPath = System.getenv(ENV_SILKTEST_ANDROID_HOME);
        }

        if (StringUtils.isNotEmpty(customAndroidDebugToolsPath)) {
            return new File(customAndroidDebugToolsPath).getAbsolutePath();
        }

        String androidHomePath = String.format("%s/Mobile/%s/AndroidTools",
            getWorkingDirectoryPath(), getPlatformSpecificAppiumSubDirectoryPath());
        return new File(androidHomePath).getAbsolutePath();
    }

	public String getAppiumIosWebKitDebugProxyLauncherFilePathOnMac(boolean acceptNotTested) {
		String appiumBaseDirectoryPath = getAppiumBaseDirectoryPath(acceptNotTested);
		return String
			.format("%s/bin/ios-webkit-debug-proxy-launcher.js", appiumBaseDirectoryPath);
	}

	/**
	 * E.g. base /opt/app on the standard edition with x64 on Windows gives
	 * /opt/app/WebDrivers/windows64.
	 */
	public String getWebDriversPlatformDependentDirectoryPath(boolean x64) {
		String silkTestPath = getWorkingDirectoryPath();
		String platformSpecificSubDirectoryPath = getPlatformSpecificAppiumSubDirectoryPath(x64);
		
		return String.format("%s/%s/%s", silkTestPath, getWebDriversSubDirectoryName(), platformSpecificSubDirectoryPath);
	}

	private String getWebDriversSubDirectoryName() {
		if(EditionUtil.isSilkWebDriver()) {
			return "WebDriversSWD";
		}
		else {
			return "WebDrivers";
		}
	}

	public String getSpecificWebDriversDirectoryPath(String directoryName, boolean x64) {
		String webDriversPlatformPath = getWebDriversPlatformDependentDirectoryPath(x64);
		return String.format("%s/%s", webDriversPlatformPath, directoryName);
	}

	/**
	 * The 32-bit path is always listed even if it does not exist; the 64-bit path is added second
	 * only on a 64-bit OS and only when it exists on disk, so callers get one or two entries,
	 * 32-bit first.
	 */
	public List<String> getAllWebDriversDirectoryPathsForBrowser(String directoryName) {
		List<String> result = new ArrayList<String>(2);
		result.add(getSpecificWebDriversDirectoryPath(directoryName, false));
		
		if(SystemUtil.is64BitOS()) {
			String x64DirectoryPath = getSpecificWebDriversDirectoryPath(directoryName, true);
			if(new File(x64DirectoryPath).exists()) {
				result.add(x64DirectoryPath);
			}
		}
		
		return result;
	}

	public List<String> getAllChromeWebDriversDirectoryPaths() {
		return getAllWebDriversDirectoryPathsForBrowser("Chrome");
	}

	public List<String> getAllEdgeWebDriversDirectoryPaths() {
		return getAllWebDriversDirectoryPathsForBrowser("Edge");
	}

	public List<String> getAllGeckoWebDriversDirectoryPaths() {
		return getAllWebDriversDirectoryPathsForBrowser("Gecko");
	}
	
	/**
	 * Config folders are not platform-specific: the Edge, Gecko and Chrome config getters all
	 * build on <base>/<WebDrivers root>/Common/Config.
	 */
	public String getWebDriversConfigDirectoryPath() {
		String silkTestPath = getWorkingDirectoryPath();
		return String.format("%s/%s/Common/Config", silkTestPath, getWebDriversSubDirectoryName());
	}

	public String getEdgeWebDriverConfigDirectoryPath() {
		String webDriversConfigPath = getWebDriversConfigDirectoryPath();
		return String.format("%s/Edge", webDriversConfigPath);
	}

	public String getGeckoWebDriverConfigDirectoryPath() {
		String webDriversConfigPath = getWebDriversConfigDirectoryPath();
		return String.format("%s/Gecko", webDriversConfigPath);
	}

	public String getChromeWebDriverConfigDirectoryPath() {
		String webDriversConfigPath = getWebDriversConfigDirectoryPath();
		return String.format("%s/Chrome", webDriversConfigPath);
	}

	/**
	 * Prefers the bundled build-tools/aapt copy; only when it is missing are versioned SDK
	 * subfolders scanned, which throws FileNotFoundException if none holds the tool.
	 */
	public String getAaptToolPath() throws FileNotFoundException {

		String buildToolsPath = getAndroidBuildToolsPath();
		File aaptPath = getSilkTestDefaultAaptPath(buildToolsPath);
		if (!aaptPath.exists()) {
			// get aapt from android sdk
			aaptPath = getAndroidSdkAaptPath(buildToolsPath);
		}
		return aaptPath.getAbsolutePath();
	}

	private File getAndroidSdkAaptPath(String buildToolsPath) throws FileNotFoundException {
		File[] versionSubDirs = getVersionSubDirs(buildToolsPath);

		String aaptFileName = SystemUtil.getPlatformIndependentToolName("aapt");
		File aaptFile = null;
		// Subfolders arrive sorted newest version first, so the loop stops at the highest version
		// folder that contains aapt.
		for (int i = 0; i < versionSubDirs.length && aaptFile == null; i++) {
			File currentAaptFile = new File(versionSubDirs[i], aaptFileName);
			if (currentAaptFile.exists()) {
				aaptFile = currentAaptFile;
			}
		}

		if (aaptFile == null) {
			throw new FileNotFoundException(
				String.format("Cannot find the '%s' tool in the directory '%s'", aaptFileName,
					buildToolsPath));
		}

		return aaptFile;
	}

	private File[] getVersionSubDirs(String buildToolsPath) {
		// Only subfolders whose names parse as a Version are kept, so the bundled "aapt" folder
		// and other non-version names are skipped.
		File[] subDirs = new File(buildToolsPath).listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				return Version.tryParse(pathname.getName()) != null;
			}
		});
		// listFiles gives null when the path is missing or unreadable; an empty array lets the
		// caller fall through to its FileNotFoundException.
		if (subDirs == null) {
			// build tools directory does not exist or cannot be read
			return new File[0];
		}

		Arrays.sort(subDirs, new Comparator<File>() {
			public int compare(File lhsFile, File rhsFile) {
				Version lhsVersion = Version.tryParse(lhsFile.getName());
				assert lhsVersion != null;
				Version rhsVersion = Version.tryParse(rhsFile.getName());
				// Arguments are reversed to sort descending, e.g. 28.0.3 before 27.0.1; tryParse
				// cannot yield null here because the filter admitted only parseable names.
				return rhsVersion.compareTo(lhsVersion);
			}
		});
		return subDirs;
	}

	/**
	 * Bundled layout build-tools/aapt/<aapt executable>, checked before any SDK version folder.
	 */
	private File getSilkTestDefaultAaptPath(String buildToolsPath) {
		File aaptDir = new File(buildToolsPath, "aapt");
		String aaptFileName = SystemUtil.getPlatformIndependentToolName("aapt");
		return new File(aaptDir, aaptFileName);
	}

   public String getAndroidScreenCastApkPath() {
        String silkTestPath = getWorkingDirectoryPath();
        return String.format("%s/Mobile/common/AndroidScreenCast/%s", silkTestPath, getAndroidScreencastAppName());
    }

    private String getAndroidScreencastAppName() {
        return "screencast.apk";
    }

    /**
     * Points at the executable inside the app bundle rather than the .app folder, because
     * getIosScreencastAppName includes Contents/MacOS.
     */
    public String getIosScreencastAppPath() {
        String silkTestPath = getWorkingDirectoryPath();
        return String.format("%s/Mobile/osx/Screencast/%s", silkTestPath, getIosScreencastAppName());
    }

    public String getIosScreencastAppName() {
        return "SilkScreencast.app/Contents/MacOS/SilkScreencast";
    }
}
