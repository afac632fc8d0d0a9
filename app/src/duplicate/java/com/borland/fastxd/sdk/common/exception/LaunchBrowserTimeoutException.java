/*
 * Launch timeout for a browser, reported with the browser name and the timeout through the
 * application timeout exception.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.sdk.common.types.BrowserType;

public class LaunchBrowserTimeoutException extends LaunchApplicationTimeoutException {

    private static final long serialVersionUID = 93488670439307872L;

    public LaunchBrowserTimeoutException(BrowserType brt, String browserName, Integer timeout) {
        super(browserName, timeout);
    }
}
