package com.borland.fastxd.sdk.agent.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

/**
 * An {@link AgentStartupException} indicates that the remote agent could not
 * be started successfully. 
 *
 */
public class AgentStartupException extends ReplayException {

	/**
	 * Constructs an {@link AgentStartupException} for the given
	 * {@code detailedExceptionType}.
	 * 
	 * @param detailedExceptionType the detailed exception type to be added to
	 *            the exception message
	 */
	public AgentStartupException(String detailedExceptionType) {
		// The exception type is fixed here, so every instance reports a startup failure and only
		// the detail string varies.
		super(ExceptionType.Exception_Replay_Startup);
		
		setDetailedExceptionType(detailedExceptionType);
	}

	/**
	 * Constructs an {@link AgentStartupException} for the given
	 * {@code detailedExceptionType} and {@code messageArguments}.
	 * 
	 * @param detailedExceptionType the detailed exception type to be added to
	 *            the exception message
	 * @param messageArguments the arguments to be added to the exception
	 *            message
	 */
	public AgentStartupException(String detailedExceptionType, Object... messageArguments) {
		// Delegates first so the exception type and detail are set before the arguments, matching
		// the single-argument form.
		this(detailedExceptionType);

		// An empty varargs call still passes a zero-length array rather than null.
		setMessageArguments(messageArguments);
	}

}
