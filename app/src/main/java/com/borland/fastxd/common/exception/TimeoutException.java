package com.borland.fastxd.common.exception;

/**
 * Thrown for example when waiting for an object takes too long
 */
public class TimeoutException extends ReplayException {

    private static final long serialVersionUID = -3259283391387994713L;

    /**
     * Creates a new TimeoutException
     */
    public TimeoutException() {
        // No message arguments, so the message text for this type takes none.
        super(ExceptionType.Exception_Replay_Timeout);
    }

}
