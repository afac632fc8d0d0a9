package com.borland.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of message classes whose public static String fields are filled from a properties
 * bundle, each from the key named like the field. The texts are read in the preferred locale,
 * falling back to the bundle without locale suffix.
 */
public class NLS {

	private static Locale sPreferredLocale = Locale.getDefault();

	protected NLS() {
	}

	public static void setPreferredLocale(Locale locale) {
		sPreferredLocale = locale;
	}

	/**
	 * Fills the public static String fields of the class from the bundle. A key missing from the
	 * bundle, or a missing bundle, gives the text "NLS missing message: KEY in: BUNDLE".
	 * @param bundleName the bundle's base name, for example "com.borland.fastxd.sdk.agent.messages"
	 * @param clazz the class whose fields are filled
	 */
	public static void initializeMessages(String bundleName, Class<?> clazz) {
		ResourceBundle bundle = null;
		try {
			bundle = ResourceBundle.getBundle(bundleName, sPreferredLocale, clazz.getClassLoader(),
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		} catch (MissingResourceException e) {
			// every field gets the missing message below
		}
		for (Field field : clazz.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (field.getType() == String.class && Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
					&& !Modifier.isFinal(modifiers)) {
				String key = field.getName();
				String text = bundle != null && bundle.containsKey(key) ? bundle.getString(key)
						: "NLS missing message: " + key + " in: " + bundleName;
				try {
					field.set(null, text);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
