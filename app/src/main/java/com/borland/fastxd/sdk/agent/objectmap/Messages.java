/*
 * Holds localized message strings that NLS fills from the named resource bundle when the class
 * loads. The private constructor prevents instances.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.borland.fastxd.sdk.agent.objectmap.messages"; //$NON-NLS-1$

	public static String XPathValidation_Invalid;
	public static String ObjectMapValidator_Warning;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
