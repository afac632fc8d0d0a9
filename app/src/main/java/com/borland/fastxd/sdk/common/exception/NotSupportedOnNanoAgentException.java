/*
 * Replay exception for an SDK method that the nano agent does not support. A single string message
 * argument names the method.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * This exception is used when called SDK method is not supported on nano agent
 * 
 */
public class NotSupportedOnNanoAgentException extends TypedReplayException {

	private static final long serialVersionUID = 1L;

	public NotSupportedOnNanoAgentException(String methodName) {
        super(ExceptionType.Exception_Replay_NotSupportedOnNanoAgent);
        setMessageArguments(methodName);
    }

    public NotSupportedOnNanoAgentException(String className, String methodName) {
    	// Joins class and method, so "Button" and "click" become "Button::click" and both
    	// constructors store one string.
    	this(className + "::" + methodName);
    }

    public static NotSupportedOnNanoAgentException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // Only the first argument is read back, and it must be a String or the cast fails.
        NotSupportedOnNanoAgentException exception = new NotSupportedOnNanoAgentException((String)messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }

}
