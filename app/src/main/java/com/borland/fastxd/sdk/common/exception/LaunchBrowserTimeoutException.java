/*
 * Browser variant of the launch timeout exception, passing the unresolved object and the timeout
 * through to the parent unchanged.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.browser.BrowserType;

public class LaunchBrowserTimeoutException extends LaunchApplicationTimeoutException {

	private static final long serialVersionUID = 93488670439307872L;

	public LaunchBrowserTimeoutException(BrowserType browserType, String unresolveableObject, Integer timeout) {
    	super(unresolveableObject, timeout);
    }
}
