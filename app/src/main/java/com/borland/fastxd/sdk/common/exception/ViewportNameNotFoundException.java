/*
 * Replay exception for a viewport name that was not found, storing that name as its only message
 * argument.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class ViewportNameNotFoundException extends ReplayException {

    public ViewportNameNotFoundException(String viewportName) {
        super(ExceptionType.Exception_Replay_ViewportNameNotFound);
        setMessageArguments(viewportName);
    }
}
