/*
 * Replay exception for an unhandled alert that wraps the triggering throwable as its cause and
 * sets no message arguments.
 */
package com.borland.fastxd.sdk.common.exception;

public class UnhandledAlertException extends ReplayException {
    private static final long serialVersionUID = 1L;

    public UnhandledAlertException(Throwable throwable) {
    	super(ExceptionType.Exception_Replay_UnhandledAlert, throwable);
    }
}
