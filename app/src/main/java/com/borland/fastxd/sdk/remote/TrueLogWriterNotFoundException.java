/*
 * Unchecked exception that carries a message and, optionally, the exception that caused it.
 */
package com.borland.fastxd.sdk.remote;

public class TrueLogWriterNotFoundException extends RuntimeException {
    public TrueLogWriterNotFoundException(String msg) {
        super(msg);
    }

    public TrueLogWriterNotFoundException(String msg, Throwable sourceException) {
        super(msg, sourceException);
    }
}
