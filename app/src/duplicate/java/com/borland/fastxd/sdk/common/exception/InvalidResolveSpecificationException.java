/*
 * Replay exception for a bad resolve specification, carrying the caller's message as its detail.
 */
package com.borland.fastxd.sdk.common.exception;

public class InvalidResolveSpecificationException extends ReplayException {

    public InvalidResolveSpecificationException(String msg) {
        super(new DetailedExceptionType(ExceptionType.Exception_Replay, msg));
    }

}
