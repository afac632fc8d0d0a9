/*
 * Internal exception for a loaded technology domain that could not be unloaded, identified by its
 * numeric id as the only message argument. The factory rebuilds it from transferred arguments and
 * trims the first line of the remote trace.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * This exception is used when specified technology was loaded but could not be unloaded
 *
 */
public class TechDomainUnloadingException extends TypedInternalException {

	private static final long serialVersionUID = -4935412180218181351L;

    public TechDomainUnloadingException(int techDomainId, Throwable cause) {
        super(ExceptionType.Exception_Internal_TechDomainUnloading, cause);
        setMessageArguments(techDomainId);
    }

    public TechDomainUnloadingException(int techDomainId) {
        this(techDomainId, null);
    }


    /**
     * Returns tech-domain id
     *
     * @return tech-domain id
     */
    public int getTechDomainId(){
        return (Integer)getMessageArguments()[0];
    }

    public static TechDomainUnloadingException  createDeserializedException(ExceptionType exceptionType, String remoteStackTrace, Throwable cause, Object[] messageArguments) {

        // Only null is rejected here. A non-null argument that is not an Integer makes the cast
        // below throw ClassCastException instead.
        if(messageArguments[0] != null){
            TechDomainUnloadingException exception = new TechDomainUnloadingException((Integer)messageArguments[0], cause);
            if(remoteStackTrace != null) {
                // A trace with no newline is kept whole, because indexOf returns -1.
                exception.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
            }
            return exception;
        }
        throw new IllegalArgumentException("The messageArguments are incorrect");

    }
}
