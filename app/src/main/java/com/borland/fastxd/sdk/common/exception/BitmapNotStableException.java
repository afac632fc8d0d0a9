/*
 * Typed replay exception with no message arguments, plus a factory that restores it after
 * deserialization.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 * Thrown when there are too many failed attempts to get a stable Bitmap.
 */
public class BitmapNotStableException extends TypedReplayException {

    private static final long serialVersionUID = 4569984288556768521L;

    public BitmapNotStableException() {
        super(ExceptionType.Exception_Replay_BitmapNotStable);
    }

    public static BitmapNotStableException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // The serialized arguments are ignored because this type takes none; only the remote stack
        // trace is carried over.
        BitmapNotStableException exception = new BitmapNotStableException();
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
