/*
 * Replay exception for a bitmap region that cannot be used. It holds the Rect as its only message
 * argument, so the region can be read back and the exception rebuilt remotely.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.types.Rect;

public class InvalidBitmapRegionException extends TypedReplayException {
    private static final long serialVersionUID = -5047900790925576017L;

    public InvalidBitmapRegionException(Rect region) {
        super(ExceptionType.Exception_Replay_InvalidBitmapRegion);
        setMessageArguments(region);
    }

    /**
    *
    * @return the region specified in the command
    */
    public Rect getRegion() {
        // Casts the first message argument back to Rect.
        return (Rect) getMessageArguments()[0];
    }

    public static InvalidBitmapRegionException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // The first remote argument must be a Rect or null, else the cast throws.
        InvalidBitmapRegionException exception = new InvalidBitmapRegionException((Rect) messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
