package com.borland.fastxd.sdk.common.exception;

/**
 * Is thrown on timeout in common replay methods.
 * 
 */
public class TimeoutException extends ReplayException {
	private static final long serialVersionUID = -3259283391387994713L;

	public TimeoutException() {
		// Takes no arguments, so the timeout message cannot name the operation or its duration.
		super(ExceptionType.Exception_Replay_Timeout);
	}
}
