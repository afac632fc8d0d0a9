package com.borland.fastxd.sdk.common.exception;

/**
 * Base class for generic os service exceptions.
 *
 */
public class OsServiceException extends RuntimeException {
    /**
     * With no message, getMessage returns null, since RuntimeException() leaves the detail message
     * unset.
     */
    public OsServiceException() {
        super();
    }

    public OsServiceException(String message) {
        super(message);
    }
}
