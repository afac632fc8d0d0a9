/*
 * Argument-less replay exception for a window that cannot be closed; it extends ReplayException
 * directly rather than TypedReplayException.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class CloseFailedException extends ReplayException {

    private static final long serialVersionUID = -2547589872345071999L;

    public CloseFailedException( ) {
        super(ExceptionType.Exception_Replay_CanNotCloseWindow);
    }
}
