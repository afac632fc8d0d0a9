package com.borland.util;

import java.util.Map;

/**
 * Builds connection strings of the form "name1=value1;name2=value2".
 */
public class RemoteDeviceConnectionStringParser {

	private RemoteDeviceConnectionStringParser() {
	}

	/**
	 * Writes the capabilities in the map's order; entries whose value is null or empty are left out.
	 */
	public static String createConnectionStringAndIgnoreEmptyValues(Map<KnownCapability, String> capabilities) {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<KnownCapability, String> entry : capabilities.entrySet()) {
			if (StringUtils.isNotEmpty(entry.getValue())) {
				// The separator goes only between written entries, so skipped values leave no
				// leading or doubled separator.
				if (result.length() > 0) {
					result.append(ConnectionString.SEPARATOR);
				}
				result.append(entry.getKey().getCapabilityName()).append('=').append(entry.getValue());
			}
		}
		// An empty map, or one whose values are all null or empty, gives "".
		return result.toString();
	}
}
