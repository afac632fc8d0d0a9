/*
 * Signals an aborted replay and carries no message arguments; the factory ignores the arguments it
 * is given and keeps only the remote stack trace.
 */
package com.borland.fastxd.sdk.common.exception;

public class ReplayAbortedException
    extends TypedReplayException {

    private static final long serialVersionUID = 6859033989686365463L;

    public ReplayAbortedException() {
        super(ExceptionType.Exception_Replay_Aborted);
    }

    public static ReplayAbortedException createDeserializedException(
            Object[] messageArguments, String remoteStackTrace) {

        ReplayAbortedException replayAbortedException = new ReplayAbortedException();
        if (remoteStackTrace != null) {
            // Drops the first line of the trace, so "X\nat a" becomes "at a"; with no newline,
            // indexOf returns -1 and the whole string is kept.
            String stripedRemoteStackTrace = remoteStackTrace.substring(remoteStackTrace.indexOf('\n') + 1, remoteStackTrace.length());
            replayAbortedException.setRemoteStackTrace(stripedRemoteStackTrace);
        }
        return replayAbortedException;
    }
}
