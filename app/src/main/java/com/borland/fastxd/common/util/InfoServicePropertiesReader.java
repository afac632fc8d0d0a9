package com.borland.fastxd.common.util;

import com.borland.util.ConfigLocationUtil;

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

    public static final String CONFIG_CHECK_MOBILE_OPERATING_SYSTEM_VERSION = "infoservice.checkMobileOperatingSystemVersion";
    public static final String CONFIG_DISABLE_SCREENCAST_HOSTS = "infoservice.disableScreencastHosts";

    /**
     * Cached after the first successful or missing-file read, so later changes to the file are not
     * seen; access is not synchronized.
     */
    private static Properties cachedFileConfig = null;

    /**
     * Reads the infoservice properties from the all users config directory.
     * 
     * @return the properties found in the file, backed by the system properties as defaults. If reading the file was
     *         impossible or the file does not exist, only the defaults are present.
     * @throws IOException
     *             if closing the file failed
     */
    public static Properties readConfig() throws IOException {
        if (cachedFileConfig != null) {
            return cachedFileConfig;
        }

        // System properties act as defaults, so getProperty falls back to them for keys not in the
        // file.
        Properties config = new Properties(System.getProperties());
        File propertiesFile = new File(ConfigLocationUtil.getAllUsersConfigDirectory() + INFOSERVICE_PROPERTIES_FILENAME);
        // The null check can never be true right after the constructor; a missing file is cached
        // as a defaults-only config.
        if (propertiesFile == null || !propertiesFile.exists()) {
            LOGGER.debug("Configuration file '{}' not found. Using default values.", propertiesFile.getAbsolutePath());

            // Store the current config set. Empty, but honestly stored
            cachedFileConfig = config;

            return config;
        }

        InputStream inStream = null;
        try {
            inStream = new FileInputStream(propertiesFile);
            config.load(inStream);
            // store the current config set
            cachedFileConfig = config;
            LOGGER.info("Configuration loaded from file '{}'.", propertiesFile.getAbsolutePath());
        }
        catch (FileNotFoundException fnf) {
            LOGGER.error("Configuration file '{}' not found.", propertiesFile.getAbsolutePath(), fnf);
            // graceful degradation: file does not matter
            return config;
        }
        catch (IOException ioEx) {
            LOGGER.error("Error reading config file '{}'", propertiesFile.getAbsolutePath(), ioEx);
            return config;
        }
        finally {
            if (inStream != null) {
                // A close failure propagates as IOException even after a successful load, though
                // the config is already cached.
                inStream.close();
            }
        }

        return config;
    }

}
