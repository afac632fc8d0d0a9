/*
 * Finds the MicrosoftWebDriver executable that matches an Edge browser version. getWebDriverInfo
 * parses the browser version string and builds a WebDriverChooser. The chooser combines the
 * drivers found in all Edge driver directories with the single mapping file in the Edge config
 * directory, and is then asked for a driver. Nothing is cached, so each call rescans the
 * directories and rereads the mapping. A missing, unreadable or empty mapping file, or a version
 * with no matching driver, ends the call with a ReplayException, so the method never returns null.
 */
package com.borland.fastxd.common.browser.edge;

import com.borland.fastxd.common.browser.BrowserInfo;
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
import com.borland.util.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class EdgeWebDriverProvider {

	/** The logger */
    private final Logger logger;

    /**
     * The name of the file containing the mapping between the Edge browser version and the MicrosoftWebDriver version. 
     */
    private static final String MAPPING_FILE_NAME = "WebDriverVersionMapping.properties";

    /**
     * The MicrosoftWebDriver executable name.
     */
	public static final String EDGE_WEBDRIVER_EXENAME = "MicrosoftWebDriver.exe";

    /**
     * There may be one or more <b>MicrosoftWebDriver.exe</b> available on the disk.
     * <b>availableWebDriversReader</b> encapsulates the functionality for reading the available <b>MicrosoftWebDriver.exe</b> on the disk.
     */
	private final AvailableWebDriversReader availableWebDriversReader;

	public EdgeWebDriverProvider() {
		this((ISlf4jLoggerFactory)null);
	}

	public EdgeWebDriverProvider(ISlf4jLoggerFactory loggerFactory) {
        this(new AvailableWebDriversReader(EDGE_WEBDRIVER_EXENAME), loggerFactory);

    }

	public EdgeWebDriverProvider(AvailableWebDriversReader availableWebDriversReader) {
		this(availableWebDriversReader, null);
	}

	public EdgeWebDriverProvider(AvailableWebDriversReader availableWebDriversReader, ISlf4jLoggerFactory loggerFactory) {
		logger = new OptionalLoggerFactory(loggerFactory).getLogger(getClass());
		this.availableWebDriversReader = availableWebDriversReader;
	}

    public WebDriverInfo getWebDriverInfo(BrowserInfo browserInfo) {
        // Any BrowserInfo is treated as Edge: its version string is parsed directly, with no
        // browser type check.
        Version edgeVersion = new Version(browserInfo.getBrowserVersion());

        WebDriverChooser webDriverChooser = getWebDriverChooser();
        
        WebDriverInfo webDriverInfo = webDriverChooser.getWebDriverForBrowserVersion(edgeVersion);
        if (webDriverInfo == null) {
            // The chooser found no driver. This extra message tells an empty driver set apart from
            // a version that no installed driver matches, and the exception is thrown in both
            // cases.
            if (!webDriverChooser.areDriversAvailable()) {
                logger.error("There are no Edge WebDrivers available on the disk!");
            }

            logger.error("Edge {} not supported. (No WebDriver executable available for Edge {})", edgeVersion.getVersionString(),
                    edgeVersion.getVersionString());
            throw ReplayException.withType(ExceptionType.Exception_Replay_NoWebDriverAvailableForEdgeVersion, edgeVersion.getVersionString(),
                    edgeVersion.getVersionString());
        }
        
        return webDriverInfo;
	}	
       
    private Map<Version, Version> readWebDriverMappingFile() {
		Map<Version, Version> edgeDriverMappings;
    	File mappingFile = getMappingFile();

    	try {
			// The finally closes the stream even when reading fails; a failure to read or to close
			// is reported through the IOException catch.
			InputStream mappingFileInputStream = getFileInputStream(mappingFile);
            try {
				edgeDriverMappings = WebDriverVersionMappingFileReader.read(mappingFileInputStream);
			} finally {
				mappingFileInputStream.close();
			}

		} catch (FileNotFoundException e) {
			// This catch must come before the IOException one because FileNotFoundException is its
			// subclass; it gives a missing file its own exception type.
			logger.error("The Edge WebDriver version mapping file '{}' does not exist.", mappingFile.getAbsoluteFile());
			throw ReplayException.withType(ExceptionType.Exception_Replay_EdgeWebDriverMappingFileDoesNotExist, mappingFile.getAbsoluteFile());

		} catch (IOException e) {
			logger.error("Failed to read the Edge WebDriver version mapping file '{}'. Error: {}", mappingFile.getAbsoluteFile(), e.getMessage());
			throw ReplayException.withType(ExceptionType.Exception_Replay_FailedToReadEdgeWebDriverMappingFile, mappingFile.getAbsoluteFile());
		}

    	// Rejecting an empty mapping keeps the chooser from being built with no version entries.
    	if (edgeDriverMappings.isEmpty()) {
			logger.error("The Edge WebDriver version mapping file '{}' is empty.", mappingFile.getAbsoluteFile());
			throw ReplayException.withType(ExceptionType.Exception_Replay_EdgeWebDriverMappingFileIsEmpty, mappingFile.getAbsoluteFile());
		}
		
    	return edgeDriverMappings;
	}

	/**
	 * Protected hook, like the directory and mapping file getters below, so a subclass can supply
	 * other content or locations.
	 */
	protected InputStream getFileInputStream(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}

	private WebDriverChooser getWebDriverChooser() {
		List<String> webDriverDirs = getEdgeWebDriversDirectories();
		// Drivers from all Edge driver directories are pooled into one list before the mapping
		// file is read.
		List<WebDriverInfo> webDrivers = availableWebDriversReader.getAvailableDriversFromDirectories(webDriverDirs);
        Map<Version, Version> versionMappingValues = readWebDriverMappingFile();
        
        // Edge uses one mapping file for every call, whereas the Chrome provider picks its file by
        // browser type.
        return new WebDriverChooser(webDrivers, new WebDriverVersionMapping(versionMappingValues, new EdgeVersionCanonicalizer()));
    }
	
	protected List<String> getEdgeWebDriversDirectories() {
		return MobileToolsDirectoryUtil.getInstance().getAllEdgeWebDriversDirectoryPaths();		
	}
	
	protected File getMappingFile() {
        return new File(MobileToolsDirectoryUtil.getInstance().getEdgeWebDriverConfigDirectoryPath(), MAPPING_FILE_NAME);
	}
	
    private class EdgeVersionCanonicalizer implements IVersionCanonicalizer {
        /**
         * Canonicalize the specified version to the parts which are needed to select the correct WebDriver
         * for the application under test.
         *
         * @param version The version to be canonicalized.
         * @return The canonicalized-version.
         */
    	@Override
        public Version canonicalize(Version version) {
            // Edge versions are canonicalized with a count of 3, against 1 for Chrome versions.
            return version.canonicalize(3);
        }
    }


}
