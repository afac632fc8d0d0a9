package com.borland.fastxd.sdk.common.exception;

/**
 * Is thrown when a viewport with a specific name was not found.
 * 
 */
public class ViewportNameNotFoundException extends ReplayException {

    /**
     * @param viewportName The requested viewport name that was not found.
     */
    public ViewportNameNotFoundException(String viewportName) {
        super(ExceptionType.Exception_Replay_ViewportNameNotFound);
        // The missing viewport name is the single message argument.
        setMessageArguments(viewportName);
    }
}
