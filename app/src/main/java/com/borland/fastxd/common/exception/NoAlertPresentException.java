package com.borland.fastxd.common.exception;

/**
 * There currently is no alert dialog present, so it cannot be handled.
 */
public class NoAlertPresentException extends ReplayException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new NoAlertPresentException instance
     *
     * @param cause the underlying exception
     */
    public NoAlertPresentException(Throwable cause) {
        // Keeps the cause, so the underlying failure stays in the chain.
        super(ExceptionType.Exception_Replay_NoAlertPresent, cause);
    }
}
