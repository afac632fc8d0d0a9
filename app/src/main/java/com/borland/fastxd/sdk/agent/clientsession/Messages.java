package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.util.NLS;

import java.util.Locale;

/**
 * Externalized strings management class.
 * Call {@link #reload(Locale)} to use messages from other language bundles.
 */
public class Messages extends NLS
{
	// -BEGIN_NO_TRANSLATE-
	private static final String BUNDLE_NAME = "com.borland.fastxd.sdk.agent.clientsession.messages"; //$NON-NLS-1$

	// -END_NO_TRANSLATE-
	
	public static String ParallelTesting_DangerousActionWarning;

	/**
	 * Fills the public static message fields from the bundle when the class loads.
	 */
	static
	{
		// Initialize resource bundle
		NLS.initializeMessages( BUNDLE_NAME, Messages.class );
	}

	/**
	 * Reloads the resource bundle.
	 *
	 * @param language The language
	 */
	public static void reload( Locale language )
	{
		// The locale must be set before the fields are reinitialized, or the old language is
		// loaded again.
		NLS.setPreferredLocale( language );
		NLS.initializeMessages( BUNDLE_NAME, Messages.class );
	}

	private Messages()
	{
		// prevent instantiation
	}
}
