package com.borland.fastxd.sdk.common.exception;

/**
 * Exception reporting an internal error during unloading of a tech domain group.
 *
 */
public class TechDomainUnloadingException extends TypedInternalException {
	private static final long serialVersionUID = -4935412180218181351L;

    public TechDomainUnloadingException(int techDomainId, Throwable cause) {
        super(ExceptionType.Exception_Internal_TechDomainUnloading, cause);
        
        // The id is boxed into argument 0, which getTechDomainId unboxes.
        setMessageArguments( techDomainId );
    }
    
    public TechDomainUnloadingException(int techDomainId) {
        this(techDomainId, null);
    }

    public int getTechDomainId() {
        // Throws if argument 0 was replaced by a non-Integer or null.
        return (Integer)this.getMessageArguments()[0];
    }

    /**
     * This creates a <code>TechDomainUnloadingException</code> which is based on a remote exception, that was thrown on the server.
     * 
     * \warning The remoteStackTrace is stripped by the first line of the input string!
     * 
     * @param remoteStackTrace The stacktrace from remote, is not <code>null</code>
     * @return a copy of the original exception instance.
     */
    @SuppressWarnings("nls")
    public static TechDomainUnloadingException createDeserializedException(
            ExceptionType exceptionType, 
            String remoteStackTrace,
            Throwable cause,
            Object[] messageArguments) {
        
        // Only a null is rejected here; a non-Integer value throws ClassCastException on the cast
        // below.
        if (messageArguments[0] != null) {
            TechDomainUnloadingException replayException = new TechDomainUnloadingException(((Integer)messageArguments[0]).intValue(), cause);
            // Unlike the loading variant, there is no null check: a null trace throws
            // NullPointerException. The first line is dropped.
            replayException.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
            return replayException;
        } else {
            throw new IllegalArgumentException("The messageArguments are incorrect");
        }
    }
}
