package com.borland.fastxd.sdk.common.exception;

/**
 *
 * @description
 * Exception thrown when an operation on an object that is an runtime state unsuitable for that operation is attempted
 *
 */
public class ObjectNotEnabledException extends TypedReplayException {

    private static final long serialVersionUID = -4935412180218181351L;

    public ObjectNotEnabledException() {
        super(ExceptionType.Exception_Replay_ObjectNotEnabled);
    }

    public ObjectNotEnabledException(Throwable cause) {
        super(ExceptionType.Exception_Replay_ObjectNotEnabled, cause);
    }

    public static ObjectNotEnabledException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // No arguments are restored because this exception carries none.
        ObjectNotEnabledException exception = new ObjectNotEnabledException();
        if (remoteStackTrace != null) {
            // drop the first line of the remote stack trace
            exception.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
        }
        return exception;
    }
}
