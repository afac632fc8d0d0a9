package com.borland.fastxd.common;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized texts of the common package, read from the bundle {@value #BUNDLE_NAME}.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.borland.fastxd.common.messages"; //$NON-NLS-1$

	private Messages() {
	}

	/**
	 * @return the text for the key in the given locale, falling back to the neutral bundle; "!key!"
	 *         if the key is missing
	 */
	public static String getString(String key, Locale locale) {
		try {
			// getNoFallbackControl keeps the JVM default locale out of the lookup, so the result
			// depends only on the given locale and the neutral bundle.
			return ResourceBundle.getBundle(BUNDLE_NAME, locale, Messages.class.getClassLoader(),
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES)).getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
