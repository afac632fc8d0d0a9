/*
 * Typed replay exception for a failure to set focus, rebuilt from a remote stack trace.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

public class CantSetFocusException extends TypedReplayException {

    private static final long serialVersionUID = -6436755345574745642L;

    public CantSetFocusException() {
        super(ExceptionType.Exception_Replay_CantSetFocus);
    }

    public static CantSetFocusException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        CantSetFocusException exception = new CantSetFocusException();
        if( remoteStackTrace != null ) {
            // Drops everything up to and including the first newline, so "X\nat a" becomes "at a";
            // with no newline, indexOf gives -1 and the whole trace is kept.
            exception.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
        }
        return exception;
    }
}
