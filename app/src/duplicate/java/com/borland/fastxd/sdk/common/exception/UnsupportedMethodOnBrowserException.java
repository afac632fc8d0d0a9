package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.sdk.common.types.BrowserType;

public class UnsupportedMethodOnBrowserException extends UnsupportedMethodException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the custom exception.
     *
     * @param objectName the name of the object.
     * @param methodName the name of the called unsupported method.
     * @param browserType type of the browser, is not <code>null</code>.
     */
    public UnsupportedMethodOnBrowserException(String objectName, String methodName, BrowserType browserType) {
        super(objectName, methodName);
        // The browser enum name becomes the application type at argument 2; a null browserType
        // throws.
        setApplicationType(browserType.name());
    }
}
