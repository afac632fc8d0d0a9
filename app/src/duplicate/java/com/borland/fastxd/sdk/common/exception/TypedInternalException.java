/*
 * Abstract base for internal exceptions identified by an ExceptionType with an optional cause; the
 * one-argument constructor passes a null cause.
 */
package com.borland.fastxd.sdk.common.exception;

public abstract class TypedInternalException
    extends InternalException {

	private static final long serialVersionUID = 8964922916286961528L;

    protected TypedInternalException(ExceptionType exceptionType, Throwable cause) {
        super(exceptionType, cause);
    }

    protected TypedInternalException(ExceptionType exceptionType) {
        this(exceptionType, null);
    }
}
