package com.borland.fastxd.common.exception;

/**
 * This exception shall indicate a String can't be parsed to a common data type
 *
 */
public class CommonDataTypeFormatException extends RuntimeException {

    private static final long serialVersionUID = -4467741786218292038L;


    /**
     * The message is passed through unchanged and becomes the text getMessage() returns.
     */
    public CommonDataTypeFormatException(String message) {
        super(message);
    }



    /**
     * Keeps the underlying parse failure attached as the cause of this exception.
     */
    public CommonDataTypeFormatException(String message, Throwable cause) {
        super(message, cause);
    }

}
