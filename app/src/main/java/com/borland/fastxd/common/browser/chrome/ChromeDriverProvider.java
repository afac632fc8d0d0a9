/*
 * Finds the Chrome driver executable that matches a browser's Chrome version.
 * BrowserInfoToChromeVersionMapper first turns the BrowserInfo into a version. A WebDriverChooser
 * is then built from two sources: the drivers found in the Chrome driver directories, and a
 * version mapping read from a properties file chosen by browser type. Nothing is cached, so every
 * query rescans the directories and rereads the mapping file. A query ends with a ReplayException
 * when the mapping file is missing, unreadable or empty, or when an Android stock browser fails
 * the platform check.
 */
package com.borland.fastxd.common.browser.chrome;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.browser.webdriver.AvailableWebDriversReader;
import com.borland.fastxd.common.browser.webdriver.IVersionCanonicalizer;
import com.borland.fastxd.common.browser.webdriver.WebDriverChooser;
import com.borland.fastxd.common.browser.webdriver.WebDriverInfo;
import com.borland.fastxd.common.browser.webdriver.WebDriverVersionMapping;
import com.borland.fastxd.common.browser.webdriver.WebDriverVersionMappingFileReader;
import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.common.logging.ISlf4jLoggerFactory;
import com.borland.fastxd.common.logging.OptionalLoggerFactory;
import com.borland.util.MobileToolsDirectoryUtil;
import com.borland.util.SystemUtil;
import com.borland.util.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class ChromeDriverProvider {
	private final Logger logger;
    /**
     * Executable name handed to the default AvailableWebDriversReader.
     */
    private static final String CHROME_DRIVER_EXE_NAME = SystemUtil.getPlatformIndependentToolName("chromedriver");
    private AvailableWebDriversReader availableChromeDriversReader;
    private final BrowserInfoToChromeVersionMapper versionMapper;

	public ChromeDriverProvider() {
		this((ISlf4jLoggerFactory)null);
	}

    public ChromeDriverProvider(ISlf4jLoggerFactory loggerFactory) {
        this(new AvailableWebDriversReader(CHROME_DRIVER_EXE_NAME), loggerFactory);
    }

    public ChromeDriverProvider(AvailableWebDriversReader availableChromeDriversReader) {
        this(availableChromeDriversReader, null);
    }

    public ChromeDriverProvider(AvailableWebDriversReader availableChromeDriversReader,
                                ISlf4jLoggerFactory loggerFactory) {
        logger = new OptionalLoggerFactory(loggerFactory).getLogger(getClass());
        this.availableChromeDriversReader = availableChromeDriversReader;
        versionMapper = new BrowserInfoToChromeVersionMapper(loggerFactory);
    }

    /**
     * A browser that needs no Chrome driver (null Chrome version) is not supported by one.
     */
    public boolean isBrowserSupported(BrowserInfo browserInfo) {
		// Not a pure yes/no test: the mapper can throw for an Android stock browser, and building
		// the chooser throws when the mapping file is missing, unreadable or empty.
		Version chromeVersion = versionMapper.getChromeVersion(browserInfo);
		if (chromeVersion == null) {
			return false;
		}

		WebDriverInfo chromeDriver = getChromeDriverForChromeVersion(chromeVersion,browserInfo.getBrowserType());
        return chromeDriver != null;
    }

	/**
	 * Returns null when the browser needs no Chrome driver, but throws a ReplayException for a
	 * Chrome or Android stock browser whose version no installed driver matches.
	 */
	public WebDriverInfo getChromeDriverInfo(BrowserInfo browserInfo) {
		Version chromeVersion = versionMapper.getChromeVersion(browserInfo);

		if (chromeVersion == null) {
			return null;
		}
		WebDriverInfo chromeDriver = getChromeDriverForChromeVersion(chromeVersion, browserInfo.getBrowserType());
        if (chromeDriver == null) {
            logger.error("Chrome {} not supported. (No WebDriver executable available for Chrome {})",
                    chromeVersion.getVersionString(), chromeVersion.getVersionString());
            throw ReplayException.withType(ExceptionType.Exception_Replay_NoWebDriverAvailableForChromeVersion,
                    chromeVersion.getVersionString(), chromeVersion.getVersionString());

        }

        return chromeDriver;
	}

    public void logVersionInfo(WebDriverInfo driverInfo, BrowserInfo browserInfo) {
        // Recomputes the Chrome version from browserInfo rather than reading it from driverInfo,
        // so the logged pair shows which browser version led to which driver version.
        Version chromeVersion = versionMapper.getChromeVersion(browserInfo);
        logger.info("For Chrome version {} the chromedriver {} is used.", chromeVersion, driverInfo.getVersion());
    }

    /**
     * Does not go through the version mapper, so it accepts any browser type; every type except
     * AndroidBrowser reads Chrome.properties.
     */
    public Version getLastestSupportedChromeVersion(BrowserType browserType) {
        WebDriverChooser chooser = getChromeDriverChooserForBrowserType(browserType);
        return chooser.getLatestSupportedBrowserVersion();
    }

    private static String getChromeBrowserMappingFileNameForBrowserType(BrowserType browserType) {
        // Only AndroidBrowser gets its own mapping file; GoogleChrome and every other type share
        // Chrome.properties.
        return browserType.equals(BrowserType.AndroidBrowser) ? "AndroidBrowser.properties"
                : "Chrome.properties";
    }

    private Map<Version, Version> readChromeDriverMappingFile(BrowserType browserType) {
		String chromeDriversConfigDirPath = getChromeDriversConfigDirectory();
        String mappingFileName = getChromeBrowserMappingFileNameForBrowserType(browserType);
        return readChromeDriverMappingFile(chromeDriversConfigDirPath, mappingFileName);
	}

    /**
     * Protected, like the driver directory getter below, so a subclass can point the lookups at
     * other locations without going through MobileToolsDirectoryUtil.
     */
    protected String getChromeDriversConfigDirectory() {
		return MobileToolsDirectoryUtil.getInstance().getChromeWebDriverConfigDirectoryPath();
	}

    protected List<String> getChromeDriversDirectories() {
        return MobileToolsDirectoryUtil.getInstance().getAllChromeWebDriversDirectoryPaths();
    }

	private Map<Version, Version> readChromeDriverMappingFile(String chromeDriversDirPath, String mappingFileName) {
		File mappingFile = new File(chromeDriversDirPath, mappingFileName);
		Map<Version, Version> chromeDriverMappings;

		try {
			// The inner try closes the stream even when reading fails; an IOException from either
			// read or close lands in the outer catch.
			InputStream mappingFileInputStream = getFileInputStream(mappingFile);
			try {
				chromeDriverMappings = WebDriverVersionMappingFileReader.read(mappingFileInputStream);
			} finally {
				mappingFileInputStream.close();
			}

		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so its catch has to come first;
			// it reports a missing file with its own exception type, apart from a read failure.
			logger.error("The Chrome WebDriver version mapping file '{}' does not exist.", mappingFile.getAbsoluteFile());
			throw ReplayException.withType(ExceptionType.Exception_Replay_ChromeWebDriverMappingFileDoesNotExist, mappingFile.getAbsoluteFile());

		} catch (IOException e) {
			logger.error("Failed to read the Chrome WebDriver version mapping file '{}'. Error: {}", mappingFile.getAbsoluteFile(), e.getMessage());
			throw ReplayException.withType(ExceptionType.Exception_Replay_FailedToReadChromeWebDriverMappingFile, mappingFile.getAbsoluteFile());
		}

		// An empty mapping is rejected here, so a chooser is never built from a file without
		// entries.
		if (chromeDriverMappings.isEmpty()) {
			logger.error("The Chrome WebDriver version mapping file '{}' is empty.", mappingFile.getAbsoluteFile());
			throw ReplayException.withType(ExceptionType.Exception_Replay_ChromeWebDriverMappingFileIsEmpty, mappingFile.getAbsoluteFile());
		}

		return chromeDriverMappings;
	}

	/**
	 * Hook for supplying the mapping file contents from somewhere other than the file system, for
	 * instance in a subclass.
	 */
	protected InputStream getFileInputStream(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}

	private WebDriverInfo getChromeDriverForChromeVersion(Version chromeVersion, BrowserType browserType) {
        WebDriverChooser chromeDriverChooser = getChromeDriverChooserForBrowserType(browserType);
		WebDriverInfo driverForChromeVersion = chromeDriverChooser.getWebDriverForBrowserVersion(chromeVersion);
		return driverForChromeVersion;
	}

    private WebDriverChooser getChromeDriverChooserForBrowserType(BrowserType browserType) {
        List<String> chromeDriversDirPaths = getChromeDriversDirectories();
        // Drivers from all Chrome driver directories are pooled into one list and paired with the
        // mapping for this browser type.
        List<WebDriverInfo> chromeDrivers = availableChromeDriversReader.getAvailableDriversFromDirectories(chromeDriversDirPaths);
        Map<Version, Version> chromeDriverMappings = readChromeDriverMappingFile(browserType);

        WebDriverChooser chromeDriverChooser = new WebDriverChooser(chromeDrivers,
                new WebDriverVersionMapping(chromeDriverMappings, new ChromeVersionCanonicalizer()));
        return chromeDriverChooser;
    }

    private class ChromeVersionCanonicalizer implements IVersionCanonicalizer {
        @Override
        public Version canonicalize(Version version) {

            // Chrome versions are canonicalized with a count of 1, while the Edge provider passes
            // 3.
            return version.canonicalize(1);
        }
    }
}
