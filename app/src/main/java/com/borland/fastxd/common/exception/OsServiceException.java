package com.borland.fastxd.common.exception;

/**
 * Common exception base class for all operating system service exceptions.
 */
public class OsServiceException extends RuntimeException {

    /**
     * Default constructor.
     */
    public OsServiceException() {
        // This unchecked type carries no exception type; TypedOsServiceException adds one.
        super();
    }

    /**
     * @param message a detail message for the exception
     */
    public OsServiceException(final String message) {
        super(message);
    }
}
