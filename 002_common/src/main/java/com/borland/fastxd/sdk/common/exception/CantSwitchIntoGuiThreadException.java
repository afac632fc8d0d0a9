package com.borland.fastxd.sdk.common.exception;

public class CantSwitchIntoGuiThreadException extends TypedReplayException {

    private static final long serialVersionUID = -6179292772003615969L;

    public CantSwitchIntoGuiThreadException() {
        super(ExceptionType.Exception_Replay_CantSwitchIntoGuiThread);
    }
}
