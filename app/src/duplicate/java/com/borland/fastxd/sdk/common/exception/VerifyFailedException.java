/*
 * Reports a failed verification, keeping the expected and the actual value as message arguments 0
 * and 1, in that order.
 */
package com.borland.fastxd.sdk.common.exception;

public class VerifyFailedException extends ReplayException {
    private static final long serialVersionUID = 1703961057495975493L;

    public VerifyFailedException(String expected, String actual) {
        super(ExceptionType.Exception_Replay_Verify_Failed);
        setMessageArguments(expected, actual);
    }
}
