/*
 * Loads the optional encryption.properties file from the current user's config directory once and
 * exposes its algorithm and key entries. The constructor resolves the path, skips loading when the
 * file is absent, and otherwise reads it as UTF-8 text. Read and close failures are only logged,
 * so the getters return null for any entry that was not loaded.
 */
package com.borland.fastxd.sdk.common.crypto;

import com.borland.util.ConfigLocationUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Read the properties from the encryption.properties file in the current user's config directory
 */
public class EncryptionPropertiesReader {

    private static final String ENCRYPTION_PROPERTIES_FILENAME = "encryption.properties";
    public static final String KEY = "key";
    public static final String ALGORITHM = "algorithm";
    private static final Logger LOGGER = LoggerFactory.getLogger(EncryptionPropertiesReader.class);

    private static EncryptionPropertiesReader instance;

    /**
     * Builds the reader on the first call and returns that same object afterwards, so the file is
     * read only once and later edits to it are not picked up.
     */
    public static EncryptionPropertiesReader getInstance() {
        if (instance == null) {
            instance = new EncryptionPropertiesReader();
        }
        return instance;
    }

    private final Properties properties = new Properties();

    EncryptionPropertiesReader() {
        File encryptionPropertiesFile= getEncryptionPropertiesFilePath();

        // Without the file the properties stay empty, so getAlgorithm and getKey both return null.
        if (!encryptionPropertiesFile.exists()) {
            LOGGER.info("Skipped loading the encryption properties, file does not exist: {}", encryptionPropertiesFile);
            return;
        }

        readPropertiesFile(encryptionPropertiesFile);
    }

    private void readPropertiesFile(File agentPropertiesFile) {
        BufferedReader reader = null;
        try {
            // Loading through a UTF-8 Reader rather than a byte stream lets the file hold
            // non-Latin-1 characters directly.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(agentPropertiesFile), Crypto.getCharset()));
            properties.load(reader);
        } catch (IOException e) {
            LOGGER.error("Could not open encryption properties file: {}", agentPropertiesFile);
        } finally {
            // The reader is still null when opening the file fails, and closePropertiesFile
            // tolerates that.
            closePropertiesFile(agentPropertiesFile, reader);
        }
    }

    private void closePropertiesFile(File agentPropertiesFile, BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                LOGGER.error("Could not close encryption properties file: {}", agentPropertiesFile);
            }
        }
    }

    File getEncryptionPropertiesFilePath() {
        return new File(ConfigLocationUtil.getCurrentUserConfigDirectory(), ENCRYPTION_PROPERTIES_FILENAME);
    }

    public String getAlgorithm() {
        return properties.getProperty(ALGORITHM);
    }

    public String getKey() {
        return properties.getProperty(KEY);
    }

    Properties getProperties() {
        return properties;
    }
}
