/*
 * Unsupported-method exception that appends the browser type's enum constant name as a third
 * message argument, the application type.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.browser.BrowserType;

public class UnsupportedMethodOnBrowserException extends UnsupportedMethodException {

	private static final long serialVersionUID = 1L;

	public UnsupportedMethodOnBrowserException(String className, String methodName, BrowserType browserType) {
		super(className, methodName);
		setApplicationType(browserType.name());
	}
}
