/*
 * Replay exception for a failed license check, optionally with a detail string or a cause.
 */
package com.borland.fastxd.sdk.common.exception;

/**
 *
 * @description
 * Exception thrown when license check fails.
 *
 */
public class LicenseCheckException extends ReplayException {
    private static final long serialVersionUID = -4634729665354190175L;

    public LicenseCheckException() {
        super(ExceptionType.Exception_Replay_License_Check_Failed);
    }

    public LicenseCheckException(String detailedMessage) {
        super(ExceptionType.Exception_Replay_License_Check_Failed);
        // The string becomes the detailed exception type, not a message argument.
        setDetailedExceptionType(detailedMessage);
    }

    public LicenseCheckException(Throwable cause) {
        super(ExceptionType.Exception_Replay_License_Check_Failed, cause);
    }
}
