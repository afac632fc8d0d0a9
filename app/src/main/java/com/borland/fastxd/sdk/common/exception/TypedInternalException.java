/*
 * Abstract base for internal exceptions identified by an exception type. The single-argument
 * constructor passes a null cause.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

public abstract class TypedInternalException extends InternalException {

	private static final long serialVersionUID = 8964922916286961528L;

    protected TypedInternalException(ExceptionType exceptionType, Throwable cause) {
       super(exceptionType, cause);
    }

    protected TypedInternalException(ExceptionType exceptionType) {
        this(exceptionType, null);
    }

}
