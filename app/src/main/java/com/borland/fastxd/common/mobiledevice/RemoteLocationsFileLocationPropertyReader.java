package com.borland.fastxd.common.mobiledevice;

import com.borland.util.ConfigLocationUtil;
import com.borland.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteLocationsFileLocationPropertyReader {

	private static final Logger LOGGER = LoggerFactory.getLogger(RemoteLocationsFileLocationPropertyReader.class);

	private static final String FILENAME = "remoteLocationsFileLocation.properties";
	private static final String FILE_LOCATION_PROPERTY_NAME = "fileLocation";
	// DO NOT CHANGE those. It's for migration purposes
	private static final String LEGACY_FILE_LOCATION_PROPERTY = "fileLocation";
	private static final String LEGACY_ROOT_PREFERENCES_NODE = "remoteLocations";

	private static Preferences getLegacyPrefs() {
		return java.util.prefs.Preferences.userRoot().node(LEGACY_ROOT_PREFERENCES_NODE);
	}

	public static String getRemoteLocationsPropertiesFileLocation() {
		// A legacy value takes priority over the file and is moved into it on first read.
		String oldFileLocation = getLegacyPrefs().get(LEGACY_FILE_LOCATION_PROPERTY, "");
		// MIGRATION: If the property is still not empty it means we need to
		// migrate the existing preference value to the new file. The entry needs
		// to be cleared.
		if (StringUtils.isNotEmpty(oldFileLocation)) {
			// The file is written before the legacy entry is cleared, so a failed write does not
			// lose the value; the legacy entry is kept when the write fails.
			if (storeFileLocation(oldFileLocation)) {
				getLegacyPrefs().put(LEGACY_FILE_LOCATION_PROPERTY, "");
			}
			return oldFileLocation;
		}

		Properties properties = new Properties();
		// The result depends on getCurrentUserConfigDirectory ending in a separator, because
		// FILENAME is appended directly.
		String filePath = getFilePath();

		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(filePath);
			properties.load(inputStream);
			String fileLocation = properties.getProperty(FILE_LOCATION_PROPERTY_NAME);
			// Null when the file exists but has no fileLocation key.
			return fileLocation;
		} catch (FileNotFoundException e) {
			// gets thrown when remote locations file location is not set yet
			return null;
		} catch (IOException e) {
			LOGGER.error("Error when reading properties file for remote locations configuration file location.", e);
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LOGGER.error("Failed to close input stream when reading the remote locations property file location",
							e);
				}
			}
		}
	}

	private static String getFilePath() {
		return ConfigLocationUtil.getCurrentUserConfigDirectory() + FILENAME;
	}

	/**
	 * This overwrites the whole file with the single property, and failures are logged rather than
	 * thrown.
	 */
	public static void setRemoteLocationsPropertiesFileLocation(String value) {
		storeFileLocation(value);
	}

	private static boolean storeFileLocation(String value) {
		Properties properties = new Properties();
		properties.setProperty(FILE_LOCATION_PROPERTY_NAME, value);

		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(new File(getFilePath()));
			properties.store(fileOutputStream, "");
			return true;

		} catch (IOException e) {
			LOGGER.error("Error when writing properties file for remote locations configuration file location.", e);
			return false;
		} finally {
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (IOException e) {
				LOGGER.error("Failed to close input stream when writing the remote locations property file location",
						e);
			}
		}
	}

}
