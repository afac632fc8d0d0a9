/*
 * Internal exception for a technology domain that was not loaded, identified by either name or
 * numeric id. Whichever value is given becomes the single message argument, so which getter works
 * depends on the constructor used.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * This exception is used when specified technology was not loaded but operation was called
 */
public class TechDomainLoadingException extends TypedInternalException {

	private static final long serialVersionUID = -4935412180218181351L;

    public TechDomainLoadingException(String techDomainName, Throwable cause) {
        super(ExceptionType.Exception_Internal_TechDomainLoading, cause);
        setMessageArguments(techDomainName);
    }

    public TechDomainLoadingException(int techDomainId, Throwable cause) {
        super(ExceptionType.Exception_Internal_TechDomainLoading, cause);
        setMessageArguments(techDomainId);
    }

    public TechDomainLoadingException(String techDomainName) {
        this(techDomainName, null);
    }

    /**
     * Returns tech-domain name
     *
     * @return tech-domain name
     */
    public String getTechDomainName(){
        // Works only when built from a name; an id-built exception makes this cast throw
        // ClassCastException.
        return (String)getMessageArguments()[0];
    }

    /**
     * Returns tech-domain id
     *
     * @return tech-domain id
     */
    public int getTechDomainId(){
        // Works only when built from an id; a name-built exception makes this cast throw
        // ClassCastException.
        return (Integer)getMessageArguments()[0];
    }

    public static TechDomainLoadingException createDeserializedException(ExceptionType exceptionType, String remoteStackTrace, Throwable cause, Object[] messageArguments) {
        final TechDomainLoadingException exception;
        Object messageArgument = messageArguments[0];
        // Picks the constructor from the argument's runtime type. A null argument fails both
        // tests, as does any type other than String or Integer, and falls through to
        // IllegalArgumentException.
        if(messageArgument != null && messageArgument instanceof String){
            exception = new TechDomainLoadingException((String)messageArgument, cause);
        }else if(messageArgument != null && messageArgument instanceof Integer){
            exception = new TechDomainLoadingException((Integer)messageArgument, cause);
        }else{
            throw new IllegalArgumentException("The messageArguments are incorrect");
        }

        if(remoteStackTrace != null) {
            // Drops the first line of the remote trace; a trace without a newline is kept whole.
            exception.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
        }
        return exception;
    }

}
