package com.norberen.silktest.infoservice.client;

/**
 * Thrown when the info service cannot be used, for example because its version does not match.
 */
public class InfoserviceException extends RuntimeException {

	/**
	 * Unchecked, so callers are not forced to catch or declare it.
	 */
	private static final long serialVersionUID = 1L;

	public InfoserviceException(String message) {
		super(message);
	}
}
