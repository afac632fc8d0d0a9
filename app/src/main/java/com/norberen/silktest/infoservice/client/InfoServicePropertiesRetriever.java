package com.norberen.silktest.infoservice.client;

import com.borland.fastxd.sdk.common.util.InfoServicePropertiesReader;

/**
 * Reads the local info service settings from the info service configuration
 * ({@link InfoServicePropertiesReader}, which falls back to the system properties):
 * {@value #PORT_PROPERTY} (default {@value #DEFAULT_PORT}) and {@value #HTTPS_PROPERTY} (default false).
 */
public class InfoServicePropertiesRetriever implements IInfoServicePropertiesRetriever {

	public static final String PORT_PROPERTY = "infoservice.port";
	public static final String HTTPS_PROPERTY = "infoservice.httpsEnabled";
	public static final int DEFAULT_PORT = 22901;

	private static final InfoServicePropertiesRetriever INSTANCE = new InfoServicePropertiesRetriever();

	public static InfoServicePropertiesRetriever getInstance() {
		return INSTANCE;
	}

	/**
	 * @throws NumberFormatException if the configured port is no number
	 */
	@Override
	public int getInfoServicePort() {
		// readConfig is called again on every call; nothing is cached here.
		String port = InfoServicePropertiesReader.readConfig().getProperty(PORT_PROPERTY);
		// Surrounding spaces are trimmed; the number is not range-checked, so 0 or 70000 is
		// returned as is.
		return port == null ? DEFAULT_PORT : Integer.parseInt(port.trim());
	}

	/**
	 * @return whether the info service is reached through https
	 */
	public boolean isHttpsEnabled() {
		// Only "true", in any case, enables https; a missing or any other value gives false.
		return Boolean.parseBoolean(InfoServicePropertiesReader.readConfig().getProperty(HTTPS_PROPERTY));
	}
}
