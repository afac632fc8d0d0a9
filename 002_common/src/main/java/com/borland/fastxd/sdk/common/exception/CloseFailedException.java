package com.borland.fastxd.sdk.common.exception;

public class CloseFailedException extends ReplayException {

    private static final long serialVersionUID = -2547589872345071999L;

    public CloseFailedException( ) {
        super(ExceptionType.Exception_Replay_CanNotCloseWindow);
    }
}
