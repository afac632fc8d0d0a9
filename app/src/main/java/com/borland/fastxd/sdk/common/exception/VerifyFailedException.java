/*
 * Replay exception for a failed verification, storing the expected value and then the actual value
 * as its two message arguments.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

/**
 * This exception is used when verify method failed during replay
 * 
 */
public class VerifyFailedException extends ReplayException {

	private static final long serialVersionUID = 1703961057495975493L;

    public VerifyFailedException(String expected, String actual) {
        super(ExceptionType.Exception_Replay_Verify_Failed);
        setMessageArguments(expected, actual);
    }
}
