/*
 * Holds localized TrueLog labels as static strings that NLS fills from the resource bundle when
 * the class is first loaded. reload switches the preferred locale and refills the same fields, so
 * labels read afterwards are in the new language.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.util.NLS;

import java.util.Locale;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.borland.fastxd.sdk.agent.truelog.messages"; //$NON-NLS-1$

    public static String TrueLogWriter_ElapsedTime;
    public static String TrueLogWriter_Error;
    public static String TrueLogWriter_Warning;
    public static String TrueLogWriter_Locator;
    public static String TrueLogWriter_Verification;
    public static String TrueLogWriter_VerificationPassed;
    public static String TrueLogWriter_WindowIdentifer;
    public static String TrueLogWriter_Action;
    public static String TrueLogWriter_Message;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    public static void reload(Locale language) {
        NLS.setPreferredLocale(language);
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The private constructor leaves static access as the only use.
     */
    private Messages() {
    }
}
