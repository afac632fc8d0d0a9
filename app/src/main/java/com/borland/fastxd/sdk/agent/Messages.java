/*
 * Localized message strings; the static block fills the public static fields from the resource
 * bundle named by BUNDLE_NAME when the class loads.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.borland.fastxd.sdk.agent.messages"; //$NON-NLS-1$

	public static String RestartingBrowser;
	public static String RestartedBrowserBalloonText;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
