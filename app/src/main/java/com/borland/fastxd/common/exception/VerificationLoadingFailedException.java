package com.borland.fastxd.common.exception;

/**
 * Thrown when loading a verification fails
 */
public class VerificationLoadingFailedException extends ReplayException {

    /**
     * Creates a new VerificationLoadingFailedException
     * @param path the verification path
     */
    public VerificationLoadingFailedException(String path) {
        super(ExceptionType.Exception_Replay_VerificationLoadingFailed);
        // The path is the only message argument.
        setMessageArguments(path);
    }

}
