/*
 * Argument-less typed replay exception signalling that work could not be switched onto the GUI
 * thread.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

public class CantSwitchIntoGuiThreadException extends TypedReplayException {

    private static final long serialVersionUID = -6179292772003615969L;

    public CantSwitchIntoGuiThreadException() {
        super(ExceptionType.Exception_Replay_CantSwitchIntoGuiThread);
    }
}
