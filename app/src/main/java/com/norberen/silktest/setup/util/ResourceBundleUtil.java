package com.norberen.silktest.setup.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads the installer's texts from the messages bundle of this package, in the installer's
 * locale (e.g. "en", as $INSTALLER_LOCALE$ gives it).
 */
public class ResourceBundleUtil
{
	private static final String BUNDLE_NAME = "com.norberen.silktest.setup.util.messages";

	private final ResourceBundle mBundle;

	public ResourceBundleUtil( String locale )
	{
		// A locale with no bundle of its own falls back through ResourceBundle's usual lookup.
		mBundle = ResourceBundle.getBundle( BUNDLE_NAME, new Locale( locale ) );
	}

	public String getLocalizedMessage( String key )
	{
		// An absent key throws MissingResourceException rather than returning null.
		return mBundle.getString( key );
	}
}
