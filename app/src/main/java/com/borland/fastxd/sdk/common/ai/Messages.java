/*
 * Holds the localized confidence label used by AIObjectUtil, loaded from this package's bundle
 * through NLS.initializeMessages at class load. reload sets the preferred locale first and then
 * refills the field.
 */
package com.borland.fastxd.sdk.common.ai;

import com.borland.util.NLS;

import java.util.Locale;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.borland.fastxd.sdk.common.ai.messages"; //$NON-NLS-1$

	public static String AIObject_Confidence;

	static {
		// initialize resource bundle
		initialize();
	}

	public static void reload(Locale language) {
		// reset to use preferred language
		setPreferredLocale(language);
		// reset messages
		initialize();
	}
	
	private static void initialize() {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	private Messages() {}
}
