/*
 * Reports that a named verification could not be loaded, storing that name as the only message
 * argument.
 */
package com.borland.fastxd.sdk.common.exception;

public class VerificationLoadingFailedException extends ReplayException {
    public VerificationLoadingFailedException(String verificationName) {
        super(ExceptionType.Exception_Replay_VerificationLoadingFailed);
        setMessageArguments(verificationName);
    }
}
