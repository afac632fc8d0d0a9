/*
 * Replay exception signalling that replay was aborted. It carries no message arguments, so the
 * factory ignores those it receives.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * Exception thrown when replay was aborted through ppa (aborted in interactive mode
 * when error occurs).
 *
 */
public class ReplayAbortedException extends TypedReplayException {

	private static final long serialVersionUID = 6859033989686365463L;

    public ReplayAbortedException() {
        super(ExceptionType.Exception_Replay_Aborted);
    }

    public static ReplayAbortedException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        ReplayAbortedException exception = new ReplayAbortedException();
        if(remoteStackTrace != null) {
            // Drops the first line of the remote trace. With no newline, indexOf returns -1 and
            // the whole trace is kept.
            exception.setRemoteStackTrace(remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length()));
        }
        return exception;
    }
}
