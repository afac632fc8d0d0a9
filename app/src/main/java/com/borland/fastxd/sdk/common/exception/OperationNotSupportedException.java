/*
 * Replay exception for an unsupported operation, holding the class name and then the operation
 * name as message arguments.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

public class OperationNotSupportedException extends TypedReplayException {

	private static final long serialVersionUID = 4033453118985017007L;

    public OperationNotSupportedException(String className, String operationName) {
        this(new Object[] {className, operationName});
    }

    /**
     * Private, so outside callers go through the two-string constructor. The factory uses it to
     * restore the received argument array without checking its length or types.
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
