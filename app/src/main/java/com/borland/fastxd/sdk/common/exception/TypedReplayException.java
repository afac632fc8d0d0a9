/*
 * Abstract base for replay exceptions identified by an exception type. The constructors, with and
 * without a cause, forward straight to the parent.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public abstract class TypedReplayException extends ReplayException {

	private static final long serialVersionUID = -2616915820983773446L;

	protected TypedReplayException(ExceptionType exceptionType) {
        super(exceptionType);
    }

    protected TypedReplayException(ExceptionType exceptionType, Throwable cause) {
        super(exceptionType, cause);
    }
}
