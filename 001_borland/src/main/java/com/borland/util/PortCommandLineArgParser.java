package com.borland.util;

/**
 * Reads a port from command line arguments given as "-name=port" or as "-name port".
 */
public class PortCommandLineArgParser {

	/**
	 * @param args the command line arguments
	 * @param argumentName the name of the argument, without the leading '-'
	 * @return the port of the first occurrence, or {@code null} if the argument is absent
	 * @throws IllegalArgumentException if the value is no port number
	 */
	public Integer parse(String[] args, String argumentName) {
		if (args == null) {
			return null;
		}
		String prefix = "-" + argumentName;
		for (int i = 0; i < args.length; i++) {
			String value = null;
			if (args[i].equals(prefix) && i + 1 < args.length) {
				value = args[i + 1];
			} else if (args[i].startsWith(prefix + "=")) {
				value = args[i].substring(prefix.length() + 1);
			}
			if (value != null) {
				try {
					int port = Integer.parseInt(value.trim());
					if (port >= 0 && port <= 65535) {
						return port;
					}
				} catch (NumberFormatException e) {
					// reported below
				}
				throw new IllegalArgumentException("Invalid port for '" + prefix + "': " + value);
			}
		}
		return null;
	}
}
