/*
 * Unchecked exception for broken class-map rules, such as duplicate classes, unknown default
 * methods or non-interfaces added as interfaces.
 */
package com.borland.fastxd.sdk.agent.classmap;

public class ClassMapCheckException extends RuntimeException {
	private static final long serialVersionUID = -7257473752947957242L;

	public ClassMapCheckException(String message) {
		super(message);
	}

	public ClassMapCheckException(Throwable cause) {
		super(cause);
	}

	public ClassMapCheckException(String message, Throwable cause) {
		super(message, cause);
	}
}
