package com.borland.util;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Thrown when a process does not end within its timeout.
 */
public class ProcessTimeoutException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProcessTimeoutException(String executable, String[] arguments, int timeout, TimeUnit timeoutUnit) {
		// A null argument array is shown as "[]", so the message never reads "null" for the
		// arguments.
		super(String.format("'%s' with arguments %s did not end within %d %s", executable,
				arguments == null ? "[]" : Arrays.toString(arguments), timeout, timeoutUnit));
	}
}
