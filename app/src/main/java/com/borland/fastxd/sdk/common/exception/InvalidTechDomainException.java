package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * This exception is used when replay tries to access tech domain with wrong id
 */
public class InvalidTechDomainException extends TypedInternalException {

	private static final long serialVersionUID = -7355319997999366383L;

    /**
     * Creates invalid tech domain exception
     *
     * @param techDomainID
     */
    public InvalidTechDomainException(int techDomainID) {
        // A null cause leaves the exception with no chained cause.
        this(techDomainID, null);
    }

    /**
     * Creates invalid tech domain exception
     *
     * @param techDomainID
     * @param cause
     */
    public InvalidTechDomainException(int techDomainID, Throwable cause) {
        super(ExceptionType.Exception_Internal_InvalidTechDomain, cause);
        // The id is stored boxed as message argument 0, which getTechDomainID reads back.
        setMessageArguments(techDomainID);
    }

    /**
     * Returns tech domain ID
     *
     * @return tech domain ID
     */
    public int getTechDomainID(){
        return (Integer)getMessageArguments()[0];
    }

    /**
     * The exceptionType parameter is ignored. Argument 0 must be a non-null Integer or unboxing
     * fails.
     */
    public static InvalidTechDomainException createDeserializedException(ExceptionType exceptionType, String remoteStackTrace, Throwable cause, Object[] messageArguments) {
        InvalidTechDomainException exception = new InvalidTechDomainException((Integer) messageArguments[0], cause);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }

}
