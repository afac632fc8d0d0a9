/*
 * Replay exception for a parameter with an invalid value, storing the name and the value as two
 * message arguments.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 *
 * @description Thrown when a parameter has an invalid value
 *
 */
public class InvalidParameterException extends TypedReplayException {

    public InvalidParameterException(String parameterName, Object value) {
        super(ExceptionType.Exception_Replay_InvalidParameter);
        setMessageArguments(parameterName, value);
    }

    public String getParameter() {
        // Returns only the name; the value stays in the second argument.
        return (String) getMessageArguments()[0];
    }

    public static InvalidParameterException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // Restores both arguments, so the remote array needs at least two elements.
        InvalidParameterException exception = new InvalidParameterException((String) messageArguments[0], messageArguments[1]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }

}
