package com.borland.fastxd.sdk.common.exception;

/**
*
* @description
* Exception thrown from methods that work with dialog boxes when no dialog box is present.
*
*/
public class NoAlertPresentException extends ReplayException {
    private static final long serialVersionUID = 1L;

    /**
     * This exception always requires a cause.
     */
    public NoAlertPresentException(Throwable cause) {
        super(ExceptionType.Exception_Replay_NoAlertPresent, cause);
    }

}
