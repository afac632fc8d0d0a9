package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

/**
 * Thrown when we were trying to capture an object Bitmap but the rectangle has no size (width or height = 0)
 */
public class EmptyObjectRectangleException extends ReplayException {

    private static final long serialVersionUID = -3259283391387994713L;

    /**
     * Carries no rectangle or arguments, so callers cannot tell which dimension was zero.
     */
    public EmptyObjectRectangleException() {
        super( ExceptionType.Exception_Replay_Empty_Object_Rectangle);
    }
}
