package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

/**
 * This exception is thrown when an application is started
 * but cannot be found or cannot be launched for some reason.
 * 
 */
public class LaunchApplicationFailedException extends ReplayException {

	/**
	 * The DETAILED_EXCEPTION_TYPE_* strings below are not used by these constructors; they only
	 * name detail kinds for this failure.
	 */
	private static final long serialVersionUID = 1L;
	
    /**Detailed exception type for the case when working directory does not exist*/
    public final static String DETAILED_EXCEPTION_TYPE_WORKING_DIR_NOT_EXIST = "WorkingDirNotExist";

    /**Detailed exception type for an error of the remote info service*/
    public final static String DETAILED_EXCEPTION_TYPE_REMOTE_INFO_SERVICE_EXCEPTION = "RemoteInfoServiceException";
    
    /** Remote Edge testing could not be started */
    public final static String DETAILED_EXCEPTION_TYPE_COULD_NOT_START_REMOTE_EDGE_TESTING = "CouldNotStartRemoteEdgeTesting";

    /** Remote Internet Explorer App cannot be started in session zero */
    public final static String DETAILED_EXCEPTION_TYPE_CANNOT_START_IN_SESSION_ZERO = "CannotStartInSessionZero";

    /** Remote Safari on Mac testing could not be started */
    public final static String DETAILED_EXCEPTION_TYPE_COULD_NOT_START_REMOTE_SAFARI_ON_MAC_TESTING = "CouldNotStartRemoteSafariOnMacTesting";
    
	/**
	 * Both constructors share one exception type and pass the application as the only message
	 * argument.
	 */
	public LaunchApplicationFailedException(String application) {
    	super(ExceptionType.Exception_Replay_CannotStartApplication);
    	setMessageArguments(application);
    }
	
	/**
	 * Same as the one-argument form, but keeps the underlying failure as the cause.
	 */
	public LaunchApplicationFailedException(String application, Throwable cause) {
    	super(ExceptionType.Exception_Replay_CannotStartApplication,cause);
    	setMessageArguments(application);
    }
}
