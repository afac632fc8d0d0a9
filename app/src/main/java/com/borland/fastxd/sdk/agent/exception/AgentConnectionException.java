package com.borland.fastxd.sdk.agent.exception;

/**
 * 
 * {@link RuntimeException} variant to indicate an error related to the
 * RemoteAgent connection.
 *
 */
public class AgentConnectionException extends RuntimeException {

	/**
	 * Fixed serial version, so serialized instances stay compatible only while the fields do not
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new {@link AgentConnectionException} with the given message
	 * and cause.
	 * 
	 * @param message the message
	 * @param cause the cause
	 */
	public AgentConnectionException(String message, Throwable cause) {
		// The message is kept as given; the cause is only chained, never read back here.
		super(message, cause);
	}

	/**
	 * Constructs a new {@link AgentConnectionException} with the given cause.
	 * 
	 * @param cause the cause
	 */
	public AgentConnectionException(Throwable cause) {
		super(cause);
	}

}
