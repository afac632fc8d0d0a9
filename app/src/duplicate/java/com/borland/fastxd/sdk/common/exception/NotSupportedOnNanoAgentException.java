/*
 * Replay exception naming a method the nano agent cannot run. The name is the single message
 * argument, and the exception is rebuilt from that name after remote transfer.
 */
package com.borland.fastxd.sdk.common.exception;

/**
*
* @description
* Exception thrown when a function or an identifier is not supported
* on the nano agent.
*
*/
public class NotSupportedOnNanoAgentException extends TypedReplayException {
    private static final long serialVersionUID = 1L;

    public NotSupportedOnNanoAgentException(String methodName) {
        super(ExceptionType.Exception_Replay_NotSupportedOnNanoAgent);
        setMessageArguments(methodName);
    }

    public NotSupportedOnNanoAgentException(String className, String methodName) {
        // Joins class and method with "::", so ("Table", "select") gives "Table::select".
        this(className + "::" + methodName); //$NON-NLS-1$
    }

    public static NotSupportedOnNanoAgentException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // Expects the already joined name as the first argument and does not split it again.
        NotSupportedOnNanoAgentException exception = new NotSupportedOnNanoAgentException((String) messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }

}
