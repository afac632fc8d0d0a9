package com.borland.fastxd.sdk.common.exception;

/**
 * <code>UnsupportedMethodException</code> will be thrown when a method is not supported.
 *
 */
public class UnsupportedMethodException extends TypedReplayException {

    private static final long serialVersionUID = 1L;

    /**
     * @param type the type which invokes not supported method.
     * @param methodName the method name which is not supported.
     */
    public UnsupportedMethodException(String type, String methodName) {
        super(ExceptionType.Exception_Replay_UnsupportedMethod);
        // Argument 0 is the type and argument 1 the method name; changeMethod and
        // setApplicationType rely on this layout.
        setMessageArguments(type, methodName);
    }

    /**
     * Creates the exception without message arguments.
     */
    public UnsupportedMethodException() {
        // Leaves the arguments empty, so changeMethod or setApplicationType would then fail on
        // index access.
        super(ExceptionType.Exception_Replay_UnsupportedMethod);
    }

    /**
     * This method changes the method name of the previously set message arguments.
     * @param newMethod which should be inserted.
     */
    public void changeMethod(String newMethod){
    	Object[] oldMessageArguments = getMessageArguments();
    	// Overwrites the method name in the array returned by getMessageArguments, then sets that
    	// array back.
    	oldMessageArguments[1] = newMethod;
    	setMessageArguments(oldMessageArguments);
    	}

    /**
     * Sets the application type to the exception.
     * @param type the application type given in the session, is not <code>null</code>.
     */
    public void setApplicationType(String type) {
    	// Rebuilds the arguments with the type at index 2; any arguments past index 2 are dropped.
    	setMessageArguments(getMessageArguments()[0], getMessageArguments()[1], type);
    }

    /**
     * @return the application type for this exception.
     * Returns an empty string if it is unknown.
	 */
	public String getApplicationType() {
		Object[] args = getMessageArguments();
		// Index 2 exists only after setApplicationType.
		if (args.length > 2){
			return (String) args[2];
		} else {
			return ""; //$NON-NLS-1$
		}
	}

    /**
     * Creates a UnsupportedMethodException which is based on a remote exception, that was thrown on the server.
     *
     * @param messageArguments The message arguments to format the exception message.
     * @param remoteStackTrace The stacktrace from remote, is not <code>null</code>
     * @return an exact copy of the original exception instance.
     */
    public static UnsupportedMethodException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // Only the type and method name are restored; an application type at index 2 is not
        // carried over.
        UnsupportedMethodException umEx = new UnsupportedMethodException((String)messageArguments[0],
        		(String)messageArguments[1]);
        umEx.setRemoteStackTrace(remoteStackTrace);
        return umEx;
    }
}
