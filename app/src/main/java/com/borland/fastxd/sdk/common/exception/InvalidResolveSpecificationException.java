package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.DetailedExceptionType;
import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

/**
 * This exception is used when used object resolve specification
 * is invalid and replay cannot resolve WPO to object
 *
 */
public class InvalidResolveSpecificationException extends ReplayException {

	/**
	 * Carries the caller's text as a detailed type under the generic replay exception type, with
	 * no message arguments.
	 */
	public InvalidResolveSpecificationException(String msg) {
    	super(new DetailedExceptionType(ExceptionType.Exception_Replay, msg));
    }
}
