/*
 * Builds an invalid-property-name exception that also records the browser, using the browser
 * type's display name as the application type.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.browser.BrowserType;

public class InvalidPropertyNameOnBrowserException extends InvalidPropertyNameException {

	private static final long serialVersionUID = 1L;

	public InvalidPropertyNameOnBrowserException(String propertyName, BrowserType browserType) {
		super(propertyName);
		setApplicationType(browserType.getDisplayName());
	}
}
