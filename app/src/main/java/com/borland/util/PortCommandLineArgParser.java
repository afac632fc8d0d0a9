package com.borland.util;

/**
 * Reads a port from command line arguments given as "-name=port" or as "-name port".
 */
public class PortCommandLineArgParser {

	/**
	 * @param args the command line arguments
	 * @param argumentName the name of the argument, without the leading '-'
	 * @return the port of the first occurrence, or {@code null} if the argument is absent
	 * @throws NumberFormatException if the value is no number
	 */
	public Integer parse(String[] args, String argumentName) {
		String prefix = "-" + argumentName;
		for (int i = 0; i < args.length; i++) {
			// A trailing "-name" with no value after it is skipped, and later arguments are still
			// searched.
			if (args[i].equals(prefix) && i + 1 < args.length) {
				return Integer.valueOf(args[i + 1].trim());
			}
			if (args[i].startsWith(prefix + "=")) {
				// Everything after '=' is parsed, so "-port=8080" gives 8080 and "-port=" throws
				// NumberFormatException.
				return Integer.valueOf(args[i].substring(prefix.length() + 1).trim());
			}
		}
		return null;
	}
}
