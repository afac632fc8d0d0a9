package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
*
* @description
* @internal
* Exception thrown by operation that gets a handle that is unknown by the application
*
*/
public class InvalidHandleException extends TypedInternalException {
    public InvalidHandleException(int handle) {
        this(handle, null);
    }

    public InvalidHandleException(int handle, Throwable cause) {
        super(ExceptionType.Exception_Internal_InvalidHandle, cause);
        setMessageArguments(handle);
    }

    public int getHandle() {
        return (Integer) getMessageArguments()[0];
    }

    public static InvalidHandleException createDeserializedException(ExceptionType type, String remoteStackTrace, Throwable cause,
            Object[] messageArguments) {
        Object arg = messageArguments[0];
        // The handle must be an Integer because getHandle unboxes it; anything else is rejected
        // before construction.
        if ((arg == null) || !(arg instanceof Integer)) {
            throw new IllegalArgumentException("The message arguments are incorrect"); //$NON-NLS-1$
        }
        InvalidHandleException exception = new InvalidHandleException((Integer) arg, cause);
        // The first line, up to and including the first newline, is dropped. With no newline,
        // indexOf gives -1 and the whole trace is kept.
        if (remoteStackTrace != null) {
            // drop the first line of the remote stack trace
            exception.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
        }
        return exception;
    }
}
