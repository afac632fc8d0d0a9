package com.borland.fastxd.sdk.common.exception;

/**
 * Common exception for problems within a deserializer.
 */
public class DeserializerException extends RuntimeException {
    private static final long serialVersionUID = 6617174824188790882L;

    /**
     * Takes only a message; no constructor accepts a cause.
     */
    public DeserializerException( String message ) {
        super( message );
    }
}
