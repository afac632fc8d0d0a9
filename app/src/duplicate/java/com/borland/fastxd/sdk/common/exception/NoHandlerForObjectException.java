package com.borland.fastxd.sdk.common.exception;

/**
 *
 * @description
 * @internal
 * Exception thrown when no handler is available for an object.
 *
 */
public class NoHandlerForObjectException extends TypedInternalException {
    private static final long serialVersionUID = -8852685478662790881L;

    public NoHandlerForObjectException() {
        super(ExceptionType.Exception_Internal_NoHandlerForObject);
    }

    public NoHandlerForObjectException(Throwable cause) {
        super(ExceptionType.Exception_Internal_NoHandlerForObject, cause);
    }

    public static NoHandlerForObjectException createDeserializedException(ExceptionType type, String remoteStackTrace,
            Throwable cause, Object[] messageArguments) {
        // The received cause and arguments are ignored and only the trace is restored.
        NoHandlerForObjectException exception = new NoHandlerForObjectException();
        if (remoteStackTrace != null) {
            // drop the first line of the remote stack trace
            exception.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
        }
        return exception;
    }
}
