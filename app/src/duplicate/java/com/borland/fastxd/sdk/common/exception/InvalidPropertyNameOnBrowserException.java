/*
 * Reports a property name that a given browser type does not know.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.sdk.common.types.BrowserType;

public class InvalidPropertyNameOnBrowserException extends InvalidPropertyNameException {

    private static final long serialVersionUID = 1L;

    public InvalidPropertyNameOnBrowserException(String propertyName, BrowserType bt) {
        super(propertyName);
        // Adds the browser's display name as the second message argument. bt must not be null, or
        // the call throws a NullPointerException.
        setApplicationType(bt.getDisplayName());
    }

}
