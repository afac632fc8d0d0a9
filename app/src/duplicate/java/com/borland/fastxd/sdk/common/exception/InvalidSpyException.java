/*
 * Internal exception for an unknown spy that stores the spy ID as its only message argument, so
 * the ID can be read back and the exception rebuilt after remote transfer.
 */
package com.borland.fastxd.sdk.common.exception;

/**
*
* @description
* @internal
* Exception thrown when a Spy was not found
*
*/
public class InvalidSpyException extends TypedInternalException {
    private static final long serialVersionUID = -7355319997999366383L;

    public InvalidSpyException(int spyID) {
        this(spyID, null);
    }

    public InvalidSpyException(int spyID, Throwable cause) {
        super(ExceptionType.Exception_Internal_InvalidSpy, cause);
        setMessageArguments(spyID);
    }

    public int getSpyId() {
        // Unboxes the first message argument set by the constructor.
        return (Integer) getMessageArguments()[0];
    }

    public static InvalidSpyException createDeserializedException(ExceptionType type, String remoteStackTrace, Throwable cause,
            Object[] messageArguments) {
        // The first argument must be a non-null Integer, otherwise the cast or the unboxing to int
        // throws.
        InvalidSpyException exception = new InvalidSpyException((Integer) messageArguments[0], cause);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
