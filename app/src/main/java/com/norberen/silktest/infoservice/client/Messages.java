package com.norberen.silktest.infoservice.client;

import com.borland.util.NLS;

/**
 * Localized texts of the info service client, filled from the bundle by field name.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.norberen.silktest.infoservice.client.messages"; //$NON-NLS-1$

	/**
	 * Filled by field name in the static block, so renaming a field needs the matching bundle key
	 * renamed too.
	 */
	public static String VersionMismatch_NoVersion;
	/** {0} is the version of the info service. */
	public static String VersionMismatch_SpecificVersion;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
