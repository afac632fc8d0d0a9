package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * This exception is used when Spy tries to access object with wrong id
 */
public class InvalidSpyException extends TypedInternalException {

	/**
	 * This serial version UID has the same value as the one in InvalidTechDomainException.
	 */
	private static final long serialVersionUID = -7355319997999366383L;

    /**
     * Creates invalid spy exception
     *
     * @param spyID
     */
    public InvalidSpyException(int spyID) {
        // A null cause leaves the exception with no chained cause.
        this(spyID, null);
    }

    /**
     * Creates invalid spy exception
     *
     * @param spyID
     * @param cause
     */
    public InvalidSpyException(int spyID, Throwable cause) {
        super(ExceptionType.Exception_Internal_InvalidSpy, cause);
        // The spy id is stored boxed as message argument 0, which getSpyId reads back.
        setMessageArguments(spyID);
    }

    /**
     * Returns spy id
     *
     * @return spy id
     */
    public int getSpyId(){
        // Unboxing assumes argument 0 is still an Integer; other content throws ClassCastException
        // or NullPointerException.
        return (Integer)getMessageArguments()[0];
    }


    /**
     * The exceptionType parameter is ignored, because the constructor always uses
     * Exception_Internal_InvalidSpy.
     */
    public static InvalidSpyException createDeserializedException(ExceptionType exceptionType, String remoteStackTrace, Throwable cause, Object[] messageArguments) {
        InvalidSpyException exception = new InvalidSpyException((Integer) messageArguments[0], cause);
        // The remote stack trace is kept whole here, unlike the classes that drop its first line.
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }

}
