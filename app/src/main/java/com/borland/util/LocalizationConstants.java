package com.borland.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The locales the product ships texts for.
 */
public class LocalizationConstants {

	/** The locale of the texts without a locale suffix, which are English. */
	public static final Locale NEUTRAL_LOCALE = Locale.ROOT;

	/** The neutral locale first, then the translated ones. */
	public static final List<Locale> SUPPORTED_LOCALES = Collections.unmodifiableList(
			Arrays.asList(NEUTRAL_LOCALE, Locale.GERMAN, Locale.JAPANESE, Locale.CHINESE));

	/**
	 * Not instantiable. SUPPORTED_LOCALES is unmodifiable, so adding a locale means changing that
	 * list.
	 */
	private LocalizationConstants() {
	}
}
