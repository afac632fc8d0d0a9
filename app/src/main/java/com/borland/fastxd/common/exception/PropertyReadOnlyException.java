package com.borland.fastxd.common.exception;

import com.borland.fastxd.sdk.common.exception.TypedReplayException;

/**
 * An attempt to write a read-only property was made.
 *
 */
public class PropertyReadOnlyException extends TypedReplayException {

    private static final long serialVersionUID = -9021382623045615841L;

    /**
     * Creates a new PropertyReadOnlyException instance
     *
     * @param expressionPath the expression path that may not be written
     */
    public PropertyReadOnlyException(String expressionPath) {
        // The expression path is the only message argument.
        super(ExceptionType.Exception_Replay_ReadOnlyProperty);
        setMessageArguments(expressionPath);
    }
    
    /**
     * Rebuilds the exception received over the wire (see ReplayExceptionSerializer).
     */
    public static PropertyReadOnlyException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        PropertyReadOnlyException exception = new PropertyReadOnlyException((String) messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
