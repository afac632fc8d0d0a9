package com.borland.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The product version and edition, read from the file {@value #FILE_NAME} in the Open Agent home
 * directory (keys {@value #KEY_VERSION} and {@value #KEY_EDITION}). Without the file the version is
 * empty and the edition is {@value #EDITION_FULL}.
 */
public class VersionInfoProperties {

	public static final String FILE_NAME = "versioninfo.properties";
	public static final String KEY_VERSION = "version";
	public static final String KEY_EDITION = "edition";

	public static final String EDITION_FULL = "Full";
	public static final String EDITION_WEBDRIVER = "WebDriver";
	public static final String EDITION_NANO_AGENT = "NanoAgent";

	private static final Logger logger = LoggerFactory.getLogger(VersionInfoProperties.class);

	private final Properties mProperties;

	private VersionInfoProperties(Properties properties) {
		mProperties = properties;
	}

	public static VersionInfoProperties getVersionInfo() {
		return getVersionInfo(false);
	}

	/**
	 * Reads the version info file anew.
	 * @param silent whether a missing or unreadable file goes unlogged
	 */
	public static VersionInfoProperties getVersionInfo(boolean silent) {
		Properties properties = new Properties();
		// The file is read on every call and nothing is cached, so a changed file is seen at the
		// next call.
		File file = new File(FileUtils.getOpenAgentHome(), FILE_NAME);
		try (InputStream stream = new FileInputStream(file)) {
			// Properties.load on a stream reads the file as ISO 8859-1.
			properties.load(stream);
		} catch (IOException e) {
			if (!silent) {
				logger.warn("Cannot read version info from '{}' ({} is {}): {}", file.getPath(), FileUtils.OPEN_AGENT_HOME,
						FileUtils.getOpenAgentHome(), e.getMessage());
			}
		}
		// Never null; after a failed read, keys the file did not supply take their defaults.
		return new VersionInfoProperties(properties);
	}

	/**
	 * @return the product version, for example "21.0.1"; "" if unknown
	 */
	public String getVersionNumber() {
		return mProperties.getProperty(KEY_VERSION, "").trim();
	}

	public String getEdition() {
		// A present but blank edition gives "", not EDITION_FULL, since the default applies only
		// to a missing key.
		return mProperties.getProperty(KEY_EDITION, EDITION_FULL).trim();
	}

	public boolean isSilkWebDriver() {
		// The match ignores case, so "webdriver" counts.
		return EDITION_WEBDRIVER.equalsIgnoreCase(getEdition());
	}
}
