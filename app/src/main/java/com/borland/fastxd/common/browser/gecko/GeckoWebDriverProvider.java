/*
 * Picks the geckodriver executable to use for a Firefox version. Each getWebDriverInfo call
 * rescans the driver directories through the AvailableWebDriversReader, rereads the version
 * mapping properties file, and hands both to a new WebDriverChooser whose mapping canonicalizes
 * Firefox versions with Version.canonicalize(1). A missing, unreadable or empty mapping file, or a
 * version with no usable driver, ends in a logged error and a ReplayException. A subclass can
 * override the protected path, directory and stream methods to change where drivers and the
 * mapping come from.
 */
package com.borland.fastxd.common.browser.gecko;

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

/**
 * Choose a geckodriver based on the browserInfo.
 */
public class GeckoWebDriverProvider {

    private final Logger logger;

    /**
     * Executable name looked for inside every versioned driver subdirectory; SystemUtil decides
     * its platform-specific form.
     */
    private static final String GECKO_WEBDRIVER_EXENAME = SystemUtil.getPlatformIndependentToolName("geckodriver");
    private static final String MAPPING_FILE_NAME = "WebDriverVersionMapping.properties";

    private final AvailableWebDriversReader availableWebDriversReader;

    public GeckoWebDriverProvider() {
        // The cast is needed because a bare null would match both one-argument constructors and
        // would not compile.
        this((ISlf4jLoggerFactory)null);
    }

    public GeckoWebDriverProvider(ISlf4jLoggerFactory loggerFactory) {
        this(new AvailableWebDriversReader(GECKO_WEBDRIVER_EXENAME), loggerFactory);
    }

    public GeckoWebDriverProvider(AvailableWebDriversReader availableWebDriversReader) {
        this(availableWebDriversReader, null);
    }

    public GeckoWebDriverProvider(AvailableWebDriversReader availableWebDriversReader, ISlf4jLoggerFactory loggerFactory) {
        // Every constructor chain ends here, so the logger is always obtained through
        // OptionalLoggerFactory, even when the factory passed in is null.
        logger = new OptionalLoggerFactory (loggerFactory).getLogger(getClass());
        this.availableWebDriversReader = availableWebDriversReader;
    }

    public WebDriverInfo getWebDriverInfo(BrowserInfo browserInfo) {
        // The browser's version string is parsed as given; the mapping canonicalizes it later,
        // during lookup.
        Version firefoxVersion = new Version(browserInfo.getBrowserVersion());
        // The chooser is built fresh on each call, so driver folders or mapping edits made on disk
        // are picked up; a mapping file problem throws from here, before any lookup.
        WebDriverChooser webDriverChooser = getWebDriverChooser();
        WebDriverInfo webDriverInfo = webDriverChooser.getWebDriverForBrowserVersion(firefoxVersion);
        if (webDriverInfo == null) {
            // This check only adds a more specific log line; the exception below is thrown whether
            // or not drivers exist.
            if (!webDriverChooser.areDriversAvailable()) {
                logger.error("There are no Firefox WebDrivers available on the disk!");
            }
            // The version is passed twice because the message has two placeholders.
            logger.error("Firefox {} not supported. (No WebDriver executable available for Firefox {})",
                    firefoxVersion.getVersionString(), firefoxVersion.getVersionString());
            throw ReplayException.withType(ExceptionType.Exception_Replay_NoWebDriverAvailableForFirefoxVersion,
                    firefoxVersion.getVersionString(), firefoxVersion.getVersionString());
        }

        // return a copy of the chosen driver with the unsupported fallback flag cleared
        webDriverInfo = webDriverInfo.createUnsupportedFallbackReset();

        logger.info("Choosing geckodriver {} for Firefox {}", webDriverInfo.getVersion(), firefoxVersion);
        return webDriverInfo;
    }

    /**
     * Resolves to the gecko config directory joined with WebDriverVersionMapping.properties.
     */
    protected File getMappingFile() {
        return new File(getGeckoWebDriverConfigDirectory(), MAPPING_FILE_NAME);
    }

    protected String getGeckoWebDriverConfigDirectory() {
        return MobileToolsDirectoryUtil.getInstance().getGeckoWebDriverConfigDirectoryPath();
    }

    private Map<Version, Version> readWebDriverMappingFile() {
        File mappingFile = getMappingFile();
        final Map<Version, Version> firefoxDriverMappings;

        try {
            // The stream comes from the overridable hook, and the inner finally closes it even
            // when parsing throws; a failure to close surfaces as an IOException and is handled
            // below.
            InputStream mappingFileInputStream = getFileInputStream(mappingFile);
            try {
                firefoxDriverMappings = WebDriverVersionMappingFileReader.read(mappingFileInputStream);
            } finally {
                mappingFileInputStream.close();
            }
        }
        catch (FileNotFoundException e) {
            // Java requires this catch to come before the IOException one because
            // FileNotFoundException is its subclass; this gives a missing file its own exception
            // type.
            logger.error("The Firefox WebDriver version mapping file '{}' does not exist.", mappingFile.getAbsoluteFile());
            throw ReplayException.withType(ExceptionType.Exception_Replay_FirefoxWebDriverMappingFileDoesNotExist,
                    mappingFile.getAbsoluteFile());
        }
        catch (IOException e) {
            logger.error("Failed to read the Firefox WebDriver version mapping file '{}'. Error: {}",
                    mappingFile.getAbsoluteFile(), e.getMessage());
            throw ReplayException.withType(ExceptionType.Exception_Replay_FailedToReadFirefoxWebDriverMappingFile,
                    mappingFile.getAbsoluteFile());
        }

        // The reader drops entries whose versions cannot be parsed, so a file holding only invalid
        // lines also ends here.
        if (firefoxDriverMappings.isEmpty()) {
            logger.error("The Firefox WebDriver version mapping file '{}' is empty.", mappingFile.getAbsoluteFile());
            throw ReplayException.withType(ExceptionType.Exception_Replay_FirefoxWebDriverMappingFileIsEmpty, mappingFile.getAbsoluteFile());
        }
        return firefoxDriverMappings;
    }

    /**
     * Overridable, so a subclass can supply the mapping content from another stream.
     */
    protected InputStream getFileInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    private WebDriverChooser getWebDriverChooser() {
        List<String> webDriverDirs = getGeckoWebDriversDirectories();
        // Drivers from every directory are concatenated; if two share a version, the chooser keeps
        // the later one.
        List<WebDriverInfo> webDrivers = availableWebDriversReader.getAvailableDriversFromDirectories(webDriverDirs);
        Map<Version, Version> versionMappingValues = readWebDriverMappingFile();
        // The chooser prunes this mapping of entries whose driver version is not on disk.
        return new WebDriverChooser(webDrivers, new WebDriverVersionMapping(versionMappingValues, new FirefoxVersionCanonicalizer()));
    }

    /**
     * Applies Version.canonicalize(1) to mapping keys and lookup versions alike, so both sides are
     * compared in the same form.
     */
    private static class FirefoxVersionCanonicalizer implements IVersionCanonicalizer {
        @Override
        public Version canonicalize(Version version) {
            return version.canonicalize(1);
        }
    }

    /**
     * Directories scanned for versioned geckodriver subdirectories, in the order they are
     * returned.
     */
    protected List<String> getGeckoWebDriversDirectories() {
        return MobileToolsDirectoryUtil.getInstance().getAllGeckoWebDriversDirectoryPaths();
    }
}
