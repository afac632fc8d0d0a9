package com.borland.fastxd.common.exception;

/**
 * There is an alert dialog present, and this may be the reason why an operation fails.
 */
public class UnhandledAlertException extends ReplayException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new UnhandledAlertException instance
     *
     * @param cause the underlying exception
     */
    public UnhandledAlertException(Throwable cause) {
        // Keeps the cause, so the failed operation stays in the chain.
        super(ExceptionType.Exception_Replay_UnhandledAlert, cause);
    }
}
