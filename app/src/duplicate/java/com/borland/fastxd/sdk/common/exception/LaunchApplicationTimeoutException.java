package com.borland.fastxd.sdk.common.exception;

/**
*
* @description This exception is thrown when a launched application
* cannot be properly initialized after it was launched.
*
*/
public class LaunchApplicationTimeoutException extends ReplayException {
    private static final long serialVersionUID = 93488670439307872L;

    /**
     * The timeout may be null, since it is a boxed Integer.
     */
    public LaunchApplicationTimeoutException(String applicationName, Integer timeout) {
        super(ExceptionType.Exception_Replay_CannotStartApplication_Timeout);
        setMessageArguments(applicationName, timeout);
    }
}
