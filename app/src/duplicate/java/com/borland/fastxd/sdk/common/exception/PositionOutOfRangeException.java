/*
 * Reports a replay position outside a Range. The boxed position and the range are stored as
 * message arguments 0 and 1. The getters cast those slots back, and the deserializing factory
 * rebuilds the exception from the same two-slot layout plus a remote stack trace.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.sdk.common.types.Range;

public class PositionOutOfRangeException extends TypedReplayException {
    private static final long serialVersionUID = -6598897382463566060L;

    public PositionOutOfRangeException(int position, Range range) {
        super(ExceptionType.Exception_Replay_PositionOutOfRange);

        // The order matters because getPosition reads index 0 and getRange reads index 1.
        setMessageArguments(Integer.valueOf(position), range);
    }

    public int getPosition() {
        return ((Integer)this.getMessageArguments()[0]).intValue();
    }

    public Range getRange() {
        return (Range)this.getMessageArguments()[1];
    }

    @SuppressWarnings("nls")
    public static PositionOutOfRangeException createDeserializedException(
            Object[] messageArguments, String remoteStackTrace) {
        PositionOutOfRangeException poorEx = new PositionOutOfRangeException(
        		((Integer)messageArguments[0]).intValue(), (Range)messageArguments[1]);
        poorEx.setRemoteStackTrace(remoteStackTrace);
        return poorEx;
    }
}
