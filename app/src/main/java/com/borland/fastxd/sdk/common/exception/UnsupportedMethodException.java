package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * This exception is used when trying to use methods unsupported by UI Object
 * 
 */
public class UnsupportedMethodException extends TypedReplayException {

	private static final long serialVersionUID = 1L;

	/**
	 * 
	 * @param className data type of WPO target
	 * @param methodName unsupported method name
	 */
	public UnsupportedMethodException(String className, String methodName) {
        super(ExceptionType.Exception_Replay_UnsupportedMethod);
        setMessageArguments(className, methodName);
    }
	
    /**
     * Creates the exception without message arguments.
     */
    public UnsupportedMethodException() {
        super(ExceptionType.Exception_Replay_UnsupportedMethod);
    }

    /**
     * Writes into the array returned by getMessageArguments. It needs at least two arguments, so
     * calling it after the no-argument constructor can throw.
     */
    public void changeMethod(String newMethod) {
        Object[] args = getMessageArguments();
        args[1] = newMethod;
        setMessageArguments(args);
    }
    
    /**
     * Rebuilds the arguments as class, method, type. It needs both names, and calling it again
     * replaces any earlier type.
     */
    public void setApplicationType(String applicationType) {
    	setMessageArguments(this.getMessageArguments()[0],this.getMessageArguments()[1],applicationType);
    }
    
    /**
     * Returns an empty string when no application type was set, never null.
     */
    public String getApplicationType() {
    	Object[] messageArguments = this.getMessageArguments();
    	if (messageArguments.length > 2)
    		return (String)messageArguments[2];
    	return "";
    }

    /**
     * The application type in slot 2 is not passed to the new exception, so it is lost.
     */
    public static UnsupportedMethodException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        UnsupportedMethodException exception = new UnsupportedMethodException((String)messageArguments[0],(String)messageArguments[1]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
