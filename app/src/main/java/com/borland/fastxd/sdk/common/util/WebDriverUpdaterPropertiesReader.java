/*
 * Loads webdriverUpdate.properties, from a given path or from the all-users config directory, into
 * a Properties object whose defaults are the JVM system properties. The last result is kept in a
 * static field, so a later call that finds no file returns that earlier result, or null if no call
 * has yet found an existing file.
 */
package com.borland.fastxd.sdk.common.util;

import com.borland.util.ConfigLocationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Property Reader for webdriverUpdate.properties.
 */
public class WebDriverUpdaterPropertiesReader {

    private static final Logger LOGGER = LoggerFactory.getLogger(WebDriverUpdaterPropertiesReader.class);
    private static final String WEBDRIVER_UPDATE_PROPERTIES_FILENAME = "webdriverUpdate.properties";

    /**
     * Key names for lookups in the returned Properties; readConfig itself reads none of them.
     */
    public static final String WEBDRIVER_UPDATE_AUTO_DOWNLOAD_DRIVER = "autoDownloadWebDriver";
    public static final String WEBDRIVER_INFO_URL = "webDriverInfoUrl";

    public static final String CHROME_WEBDRIVER_URL = "chromeWebDriverUrl";
    public static final String FIREFOX_WEBDRIVER_URL = "firefoxWebDriverUrl";
    public static final String OPERA_WEBDRIVER_URL = "operaWebDriverUrl";
    public static final String EDGE_WEBDRIVER_URL = "edgeWebDriverUrl";
    public static final String ANDROID_BROWSER_WEBDRIVER_URL = "androidBrowserWebDriverUrl";

    public static final String DEFAULT_WEBDRIVER_URL = "defaultWebDriverUrl";

    /**
     * Shared across all calls; stays null until a call finds an existing file.
     */
    private static Properties configFile = null;

    private WebDriverUpdaterPropertiesReader() {
        // prevent instantiation
    }

    /**
     * Reads the webdriverUpdate.properties file.
     *
     * @param propertiesFilePath to webdriverUpdate.properties
     * @return the contents of the webdriverUpdate.properties in a Properties object.
     */
    public static Properties readConfig(String propertiesFilePath) {

        // A null path falls back to webdriverUpdate.properties inside the all-users config
        // directory.
        File propertiesFile = Optional.ofNullable(propertiesFilePath)
                .map(File::new)
                .orElseGet(() -> new File(ConfigLocationUtil.getAllUsersConfigDirectory(), WEBDRIVER_UPDATE_PROPERTIES_FILENAME));
        if (!propertiesFile.exists()) {
            LOGGER.debug("Configuration file '{}' not found. Using default values.", propertiesFile.getAbsolutePath());
            // A missing file leaves the static field untouched, so this returns the earlier result
            // or null.
            return configFile;
        }

        // Replaced before reading, so even a failed read discards any earlier result; keys absent
        // from the file fall back to system properties through the defaults.
        configFile = new Properties(System.getProperties());

        try (InputStream inStream = new FileInputStream(propertiesFile)) {
            configFile.load(inStream);
            LOGGER.info("Configuration loaded from file '{}'.", propertiesFile.getAbsolutePath());
        } catch (FileNotFoundException fnf) {
            LOGGER.error("Configuration file '{}' not found.", propertiesFile.getAbsolutePath(), fnf);
        } catch (IOException ioEx) {
            LOGGER.error("Error reading config file '{}'", propertiesFile.getAbsolutePath(), ioEx);
        }
        // After a read error this may hold only part of the file, or only the system property
        // defaults.
        return configFile;
    }

}
