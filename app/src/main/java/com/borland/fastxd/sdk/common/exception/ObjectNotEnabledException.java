/*
 * Replay exception for access to a disabled object. It has no message arguments, and the
 * deserializing factory ignores the arguments it receives.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * This exception is used when user is trying to gain access to a disabled object
 * 
 */
public class ObjectNotEnabledException extends TypedReplayException {

	private static final long serialVersionUID = -4935412180218181351L;

	public ObjectNotEnabledException() {
        super(ExceptionType.Exception_Replay_ObjectNotEnabled);
	}

	public ObjectNotEnabledException(Throwable cause) {
        super(ExceptionType.Exception_Replay_ObjectNotEnabled, cause);
	}

    public static ObjectNotEnabledException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        ObjectNotEnabledException exception = new ObjectNotEnabledException();
        if(remoteStackTrace != null) {
            // Keeps the trace after its first line. A trace with no newline is kept whole, since
            // indexOf returns -1 and substring starts at 0.
            exception.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
        }
        return exception;
    }
}
