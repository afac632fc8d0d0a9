/*
 * Replay exception for a bad line number in a text item identifier. The line is stored as its
 * single int message argument, and one constructor also keeps a cause.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 *
 * @description Thrown when an invalid line number is entered
 * into a text item identifier
 *
 */
public class InvalidLineNumberException extends TypedReplayException {

    public InvalidLineNumberException(int line) {
        super(ExceptionType.Exception_Replay_InvalidLine);
        setMessageArguments(line);
    }

    public InvalidLineNumberException(int line, Throwable cause) {
        super(ExceptionType.Exception_Replay_InvalidLine, cause);
        setMessageArguments(line);
    }

    public int getLine() {
        // Unboxes the stored line number.
        return (Integer) getMessageArguments()[0];
    }

    public static InvalidLineNumberException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // No cause is carried across. The first argument must be a non-null Integer for the
        // unboxing to succeed.
        InvalidLineNumberException exception = new InvalidLineNumberException((Integer) messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
