package com.borland.util;

/**
 * Turns any throwable into something that can be thrown without a throws clause.
 */
public class RuntimeExceptionUtil {

	private RuntimeExceptionUtil() {
	}

	/**
	 * @return the throwable itself if it is a RuntimeException, else a RuntimeException wrapping it
	 * @throws Error if the throwable is an Error, which is rethrown as it is
	 */
	public static RuntimeException wrapInRuntimeException(Throwable throwable) {
		if (throwable instanceof RuntimeException) {
			return (RuntimeException) throwable;
		}
		if (throwable instanceof Error) {
			// Errors are thrown here rather than returned, because the return type only allows a
			// RuntimeException.
			throw (Error) throwable;
		}
		return new RuntimeException(throwable);
	}
}
