/*
 * Replay exception for an unsupported SDK call, carrying the class and method names as two message
 * arguments.
 */
package com.borland.fastxd.sdk.common.exception;

/**
 *
 * @description Exception thrown when a call to the Replay SDK cannot be fulfilled
 *
 */
public class OperationNotSupportedException extends TypedReplayException {
    private static final long serialVersionUID = 4033453118985017007L;

    public OperationNotSupportedException(String className, String methodName) {
        // Wraps both names in an array so that callers and the deserializer share the private
        // constructor.
        this(new Object[] { className, methodName });
    }

    /**
     * Takes the argument array as given, so a deserialized copy keeps whatever arguments the
     * remote side sent.
     */
    private OperationNotSupportedException(Object[] messageArguments) {
        super(ExceptionType.Exception_Replay_Operation_Not_Supported);
        setMessageArguments(messageArguments);
    }

    public static OperationNotSupportedException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        OperationNotSupportedException exception = new OperationNotSupportedException(messageArguments);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
