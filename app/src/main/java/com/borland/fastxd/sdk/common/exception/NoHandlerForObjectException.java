/*
 * Internal exception raised when no handler is found for a UI object. It carries no message
 * arguments, and its factory rebuilds it from transferred data, dropping the first line of the
 * remote stack trace.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * This exception is used when we cannot find handler for UI Object/wpo when starting
 * capturing events for the UI object
 */
public class NoHandlerForObjectException extends TypedInternalException {

	private static final long serialVersionUID = -8852685478662790881L;

    public NoHandlerForObjectException() {
        super(ExceptionType.Exception_Internal_NoHandlerForObject);
    }

    public NoHandlerForObjectException(Throwable cause) {
        super(ExceptionType.Exception_Internal_NoHandlerForObject, cause);
    }

    public static NoHandlerForObjectException createDeserializedException(ExceptionType exceptionType, String remoteStackTrace,  Throwable cause, Object[] messageArguments) {
        NoHandlerForObjectException exception = new NoHandlerForObjectException();
        if(remoteStackTrace != null) {
            // Keeps everything after the first newline. If there is no newline, indexOf gives -1,
            // substring starts at 0, and the whole trace is kept.
            exception.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
        }
        return exception;
    }


}
