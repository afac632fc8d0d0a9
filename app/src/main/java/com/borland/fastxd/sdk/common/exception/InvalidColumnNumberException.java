/*
 * Replay exception for a bad table column, with the column value as its single message argument,
 * which is also used to rebuild it remotely.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
*
* @description Thrown when an invalid column number is entered
* into a table item identifier
*
*/
public class InvalidColumnNumberException extends TypedReplayException {
    private static final long serialVersionUID = -5996744100283050948L;

    /**
     * Accepts any Object as the column, so deserialization needs no cast.
     */
    public InvalidColumnNumberException(Object column) {
        super(ExceptionType.Exception_Replay_InvalidColumn);
        setMessageArguments(column);
    }

    public static InvalidColumnNumberException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // Passes the first remote argument through unchanged.
        InvalidColumnNumberException exception = new InvalidColumnNumberException(messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
