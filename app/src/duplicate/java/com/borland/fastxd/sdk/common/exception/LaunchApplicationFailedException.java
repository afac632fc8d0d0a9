/*
 * Replay exception raised when an application cannot be started, with the command line stored as
 * its only message argument. The string constants name detailed failure causes, and the
 * constructors here do not apply them.
 */
package com.borland.fastxd.sdk.common.exception;

/**
 *
 * @description Thrown when an application cannot be launched
 *
 */
public class LaunchApplicationFailedException extends ReplayException {
    private static final long serialVersionUID = 1L;

    /**
     * Detailed-type keys that tell launch failure causes apart; the NON-NLS markers keep them out
     * of translation.
     */
    public static final String DETAILED_EXCEPTION_TYPE_WORKING_DIR_NOT_EXIST = "WorkingDirNotExist"; //$NON-NLS-1$
    public static final String DETAILED_EXCEPTION_TYPE_APP_NOT_EXIST = "AppNotExist"; //$NON-NLS-1$
    public static final String DETAILED_EXCEPTION_TYPE_UWP_APP_NOT_INSTALLED = "UWPAppNotInstalled"; //$NON-NLS-1$
    public static final String DETAILED_EXCEPTION_TYPE_REMOTE_INFO_SERVICE_EXCEPTION = "RemoteInfoServiceException"; //$NON-NLS-1$
    public static final String DETAILED_EXCEPTION_TYPE_COULD_NOT_START_REMOTE_EDGE_TESTING = "CouldNotStartRemoteEdgeTesting"; //$NON-NLS-1$
    public static final String DETAILED_EXCEPTION_TYPE_CANNOT_START_IN_SESSION_ZERO = "CannotStartInSessionZero"; //$NON-NLS-1$
    public static final String DETAILED_EXCEPTION_TYPE_COULD_NOT_START_REMOTE_SAFARI_ON_MAC_TESTING = "CouldNotStartRemoteSafariOnMacTesting"; //$NON-NLS-1$

    /**
     * Uses the cannot-start type with the command line as its single message argument.
     */
    public LaunchApplicationFailedException(String commandLine) {
        super(ExceptionType.Exception_Replay_CannotStartApplication);
        setMessageArguments(commandLine);
    }

    /**
     * Same as the constructor above, but also keeps the underlying cause.
     */
    public LaunchApplicationFailedException(String commandLine, Throwable cause) {
        super(ExceptionType.Exception_Replay_CannotStartApplication, cause);
        setMessageArguments(commandLine);
    }
}
