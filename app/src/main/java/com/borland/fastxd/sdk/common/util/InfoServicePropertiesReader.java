package com.borland.fastxd.sdk.common.util;

import com.borland.util.ConfigLocationUtil;
import com.borland.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfoServicePropertiesReader {

    private static final Logger LOGGER = LoggerFactory.getLogger(InfoServicePropertiesReader.class);

    private static final String INFOSERVICE_PROPERTIES_FILENAME = "infoservice.properties";

    /**
     * This holds the first successful result for the lifetime of the process. A file added or
     * edited later is not picked up.
     */
    private static Properties cachedFileConfig = null;

    /** Infoservice specific configuration value for mobile operation system check. */
    public static final String CONFIG_CHECK_MOBILE_OPERATING_SYSTEM_VERSION = "infoservice.checkMobileOperatingSystemVersion";
    /** Infoservice specific configuration value to disable these screencast hosts. */
    public static final String CONFIG_DISABLE_SCREENCAST_HOSTS = "infoservice.disableScreencastHosts";
    /** Infoservice specific configuration value to update the web driver. */
    public static final String CONFIG_WEB_DRIVER_UPDATE_URL = "infoservice.webDriverUpdateUrl";
    /** Infoservice specific configuration value for custom capabilities. Normally plugin specific. */
    public static final String CONFIG_CUSTOM_CAPABILITIES = "customCapabilities";
    /** Infoservice specific configuration value for the maximum Appium server startup time in milliseconds. */
    public static final String CONFIG_MAX_APPIUM_SERVER_STARTUP_TIME_MS = "maxAppiumServerStartupTimeMs";
    /** Infoservice specific configuration value for the maximum Appium server connect time in milliseconds. */
    public static final String CONFIG_MAX_APPIUM_SERVER_CONNECT_TIME_MS = "maxAppiumServerConnectTimeMs";
    /** Infoservice specific configuration value for the maximum Selenium server startup time in milliseconds. */
    public static final String CONFIG_MAX_SELENIUM_SERVER_STARTUP_TIME_MS = "maxSeleniumServerStartupTimeMs";
    /** Infoservice specific configuration value for the maximum Selenium server connect time in milliseconds. */
    public static final String CONFIG_MAX_SELENIUM_SERVER_CONNECT_TIME_MS = "maxSeleniumServerConnectTimeMs";


    private InfoServicePropertiesReader() {

    }

    /**
     * Reading infoservice config from a file in the Open Agent home or all-users config folder. <br>
     * The config file (key=value properties file) must be named {@value #INFOSERVICE_PROPERTIES_FILENAME}.<br>
     * This method searches for the corresponding properties file in the following order:
     * <ol>
     * <li>OPENAGENT-HOME</li>
     * <li>SILKTEST-ALL-USERS-CONF</li>
     * </ol>
     *
     * @return A {@link Properties} object containing the configuration loaded from file and system properties (by precedence).
     */
    public static Properties readConfig() {
        // Every caller gets the same Properties instance, so changes made by one caller are seen
        // by all of them.
        if (cachedFileConfig != null) {
            return cachedFileConfig;
        }

        // System properties become defaults. Values from the file take precedence, while keys
        // missing from the file fall back to system properties through getProperty. Defaults are
        // not visible through get or keySet.
        Properties config = new Properties(System.getProperties());

        File propertiesFile = new File(FileUtils.getOpenAgentHome(), INFOSERVICE_PROPERTIES_FILENAME);

        if (!propertiesFile.exists()) {
            LOGGER.debug("Configuration file '{}' not found. Try to load from all-users-conf folder.", propertiesFile.getAbsolutePath());
            // The Open Agent home is checked first. The all-users folder is only consulted when no
            // file exists there.
            propertiesFile = new File(ConfigLocationUtil.getAllUsersConfigDirectory(), INFOSERVICE_PROPERTIES_FILENAME);

            if (!propertiesFile.exists()) {
                LOGGER.debug("Configuration file '{}' not found. Using default values.", propertiesFile.getAbsolutePath());
                // The result without a file is cached too, so the lookup on disk happens only
                // once.
                cachedFileConfig = config;
                return config;
            }
        }
        try (InputStream inStream = new FileInputStream(propertiesFile)) {
            config.load(inStream);
            // The cache is set only after a complete load. After a read error the next call tries
            // again.
            cachedFileConfig = config;
            LOGGER.info("Configuration loaded from file '{}'.", propertiesFile.getAbsolutePath());
        } catch (FileNotFoundException fnf) {
            LOGGER.error("Configuration file '{}' not found.", propertiesFile.getAbsolutePath(), fnf);
        } catch (IOException ioEx) {
            LOGGER.error("Error reading config file '{}'", propertiesFile.getAbsolutePath(), ioEx);
        }

        // After a read error, this config holds whatever keys were loaded before the failure, on
        // top of the system properties.
        return config;
    }

}
