/*
 * Internal exception for an unknown tech domain that stores the domain ID as its only message
 * argument, so the ID can be read back and the exception rebuilt after remote transfer.
 */
package com.borland.fastxd.sdk.common.exception;

/**
*
* @description
* @internal
* Exception thrown when a tech domain was not found
*
*/
public class InvalidTechDomainException extends TypedInternalException {
    private static final long serialVersionUID = -7355319997999366383L;

    public InvalidTechDomainException(int techDomainID) {
        this(techDomainID, null);
    }

    public InvalidTechDomainException(int techDomainID, Throwable cause) {
        super(ExceptionType.Exception_Internal_InvalidTechDomain, cause);
        setMessageArguments(techDomainID);
    }

    public int getTechDomainID() {
        // Unboxes the first message argument set by the constructor.
        return (Integer) getMessageArguments()[0];
    }

    public static InvalidTechDomainException createDeserializedException(ExceptionType type, String remoteStackTrace,
            Throwable cause, Object[] messageArguments) {
        // The first argument must be a non-null Integer, otherwise the cast or the unboxing to int
        // throws.
        InvalidTechDomainException exception = new InvalidTechDomainException((Integer) messageArguments[0], cause);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
