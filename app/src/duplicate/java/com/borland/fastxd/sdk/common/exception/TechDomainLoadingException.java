package com.borland.fastxd.sdk.common.exception;

/**
 * Exception reporting an internal error during loading of a tech domain group.
 *
 */
public class TechDomainLoadingException extends TypedInternalException {
	private static final long serialVersionUID = -4935412180218181351L;

    public TechDomainLoadingException(String techDomainName, Throwable cause) {
        super(ExceptionType.Exception_Internal_TechDomainLoading, cause);

        // A name is stored at argument 0; getTechDomainId then fails with ClassCastException on
        // this instance.
        setMessageArguments(techDomainName);
    }

    public TechDomainLoadingException(int techDomainId, Throwable cause) {
        super(ExceptionType.Exception_Internal_TechDomainLoading, cause);
        
        // An id is stored at argument 0 boxed as Integer; getTechDomainName fails on this
        // instance.
        setMessageArguments( techDomainId );
    }
    
    public TechDomainLoadingException(String techDomainName) {
        // A null cause means the exception has no underlying throwable.
        this(techDomainName, null);
    }

    public String getTechDomainName() {
        // Valid only when the exception was built with a name.
        return (String)this.getMessageArguments()[0];
    }

    public int getTechDomainId() {
        // Valid only when the exception was built with an id; unboxes argument 0.
        return (Integer)this.getMessageArguments()[0];
    }

    /** 
     * This creates a <code>TechDomainLoadingException</code> which is based on a remote exception, that was thrown on the server.
     * 
     * \warning The remoteStackTrace is stripped by the first line of the input string!
     * 
     * @param remoteStackTrace The stacktrace from remote
     * @return a copy of the original exception instance.
     */
    
    @SuppressWarnings("nls")
    public static TechDomainLoadingException createDeserializedException(
            ExceptionType exceptionType, 
            String remoteStackTrace, 
            Throwable cause,
            Object[] messageArguments) {
        
        TechDomainLoadingException replayException;
        // An empty array throws ArrayIndexOutOfBoundsException before the type check.
        Object arg = messageArguments[0];
        // The argument type picks the constructor, so the rebuilt exception keeps the accessor
        // that matches the sender's.
        if ((arg != null) && (arg instanceof String)) {
            // name of tech domain
            replayException = new TechDomainLoadingException((String)arg, cause);
        } else if ((arg != null) && (arg instanceof Integer)) {
            // id of tech domain
            replayException = new TechDomainLoadingException(((Integer)arg).intValue(), cause);
        } else {
            // Any other type, or null, cannot be mapped to either constructor.
            throw new IllegalArgumentException("The messageArguments are incorrect");
        }

        if (remoteStackTrace != null) {
            // Removes the first line of the remote trace; without a newline the full trace is
            // kept.
            String stripedRemoteStackTrace = remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length());
            replayException.setRemoteStackTrace(stripedRemoteStackTrace);
        }
        
        return replayException;
    }
}
