/*
 * Remote-capable exception for internal errors, built either from a free-text detail message or
 * from an ExceptionType. The detail message is kept in its own field and returned by
 * getDetailMessage. The two factories rebuild an instance after remote transfer and attach the
 * remote stack trace.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.AbstractRemoteException;
import com.borland.fastxd.common.exception.ExceptionType;

public class InternalException extends AbstractRemoteException {
    /**
     * Stays null unless a message constructor or setDetailMessage fills it.
     */
    private String mDetailMessage;

    public InternalException(String message, Throwable cause) {
        super(cause);
        setDetailMessage(message);
    }

    public InternalException(String message) {
        this(message, null);
    }

    public InternalException() {
        // Defaults to the generic internal type with no cause.
        this(ExceptionType.Exception_Internal, null);
    }

    public InternalException(ExceptionType type) {
        this(type, null);
    }

    public InternalException(ExceptionType type, Throwable cause) {
        // The type-based constructors leave the detail message null.
        super(type, cause);
    }

    /**
     * Allows setting a more detailed message of the exception
     *
     * @param message
     */
    public void setDetailMessage(String message) {
        mDetailMessage = message;
    }

    /**
     * @return More detail message about the exception.
     */
    @Override
    public String getDetailMessage() {
        return mDetailMessage;
    }

    /**
     * The two factory overloads differ only in whether the first argument is a detail message or a
     * type.
     */
    public static InternalException createDeserializedException(String detailMessage, String remoteStackTrace,
        Throwable cause) {
        InternalException exception = new InternalException(detailMessage, cause);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }

    public static InternalException createDeserializedException(ExceptionType type, String remoteStackTrace,
        Throwable cause) {
        InternalException exception = new InternalException(type, cause);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }

}
