/*
 * Unchecked exception carrying a plain message and an optional cause, with no exception type;
 * callers need not declare it.
 */
package com.borland.fastxd.sdk.common.exception;

public class CommonDataTypeFormatException extends RuntimeException {

    private static final long serialVersionUID = -4467741786218292038L;

    public CommonDataTypeFormatException(String message) {
        super(message);
    }

    public CommonDataTypeFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
