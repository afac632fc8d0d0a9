package com.borland.fastxd.sdk.common.exception;

/**
 *
 * @description
 * Exception thrown when license server cannot be found from environment variables.
 *
 */
public class NoLicenseServerException extends ReplayException {
    private static final long serialVersionUID = -4634729665354190175L;

    /**
     * The name of the environment variable that was checked is given as the message argument.
     */
    public NoLicenseServerException(String environmentVariable) {
        super(ExceptionType.Exception_Replay_No_License_Server);
        setMessageArguments(environmentVariable);
    }
}
