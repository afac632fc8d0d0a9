/*
 * Passes the bundle name and this class to NLS.initializeMessages once, at class initialization.
 * The private constructor prevents instances.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.borland.fastxd.sdk.common.exception.messages"; //$NON-NLS-1$

    public static String SentenceEnd;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
