/*
 * Replay exception for a position outside a range. It stores the position at argument index 0 and
 * the Range at index 1, and the getters and the deserializing factory read those same slots.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.types.Range;

public class PositionOutOfRangeException extends TypedReplayException {

    private static final long serialVersionUID = -6598897382463566060L;

    public PositionOutOfRangeException(int position, Range range) {
        super(ExceptionType.Exception_Replay_PositionOutOfRange);
        setMessageArguments(position, range);
    }

    public int getPosition(){
        Object[] mArgs = getMessageArguments();
        // Unboxing to int throws NullPointerException if this slot holds null.
        Integer position = (Integer) mArgs[0];

        return position;
    }

    public Range getRange(){
        Object[] mArgs = getMessageArguments();
        Range range = (Range) mArgs[1];
        return range;
    }

    public static PositionOutOfRangeException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {

        // Both received arguments must have these exact types, or the casts fail.
        PositionOutOfRangeException exception = new PositionOutOfRangeException((Integer)messageArguments[0],
                                                (Range)messageArguments[1]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
