/*
 * Unchecked base exception for communication failures; its cause-only constructor is protected, so
 * only subclasses and same-package code can call it.
 */
package com.borland.fastxd.sdk.common.basecomm.exception;

/**
 * Thrown on communication exceptions.
 */
@SuppressWarnings("UnusedDeclaration")
public class CommError extends RuntimeException {

    private static final long serialVersionUID = -610114576546920520L;

    public CommError(String message) {
        super(message);
    }

    protected CommError(Throwable t) {
        super(t);
    }

    public CommError(String message, Throwable t) {
        super(message, t);
    }
}
