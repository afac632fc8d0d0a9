/*
 * Unchecked exception for a service function that cannot be found; the function name is embedded
 * in a fixed English message.
 */
package com.borland.fastxd.sdk.common.exception;

/**
 * Replay server's service exceptions.
 */
public class ServiceNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 552350597082396116L;

	public ServiceNotFoundException(String serviceFunctionName) {
		super("The service function " + serviceFunctionName + " could not be found!"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
