/*
 * Replay exception for an application launch that timed out. The unresolved object and the timeout
 * are stored as message arguments, in that order.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class LaunchApplicationTimeoutException extends ReplayException {

	private static final long serialVersionUID = 93488670439307872L;

	public LaunchApplicationTimeoutException(String unresolveableObject, Integer timeout) {
    	super(ExceptionType.Exception_Replay_CannotStartApplication_Timeout);
    	setMessageArguments(unresolveableObject, timeout);
    }
}
