package com.borland.fastxd.common.exception;

/**
 * Electronic license verification failed.
 */
public class LicenseCheckException extends ReplayException {

    private static final long serialVersionUID = -4634729665354190175L;
    
    /**
     * Creates a new LicenseCheckException instance.
     */
    public LicenseCheckException() {
        super(ExceptionType.Exception_Replay_License_Check_Failed);
    }
    
    /**
     * Creates a new LicenseCheckException instance.
     * @param detailMessage a simple English message describing what is wrong in the product area. No package and type
     * prefix is used because this can always be derived from the this exception.
     */
    public LicenseCheckException(String detailMessage) {
        super(ExceptionType.Exception_Replay_License_Check_Failed);
        // The text is stored as the name of a detailed type built on the license check type; a
        // null message becomes "unknown error".
        setDetailedExceptionType(detailMessage);
    }
    
    /**
     * Creates a new LicenseCheckException instance with a throwable as cause.
     * @param cause the throwable that caused this license check exception
     */
    public LicenseCheckException(Throwable cause) {
        // No detailed type is set here, so getDetailMessage returns null unless one is set later.
        super(ExceptionType.Exception_Replay_License_Check_Failed, cause);
    }
}
