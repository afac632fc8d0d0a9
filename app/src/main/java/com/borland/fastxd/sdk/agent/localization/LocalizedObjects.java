package com.borland.fastxd.sdk.agent.localization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Container class for collection based objects of type {@code T}.
 *
 */
public class LocalizedObjects<T> {
	private final Map<Locale, List<T>> mObjects;

	/**
	 * Constructs a new {@link LocalizedObjects}.
	 */
	public LocalizedObjects() {
		// Insertion order is kept, so getLocales lists locales in the order they were first added.
		mObjects = new LinkedHashMap<Locale, List<T>>();
	}

	/**
	 * Gets the {@link Locale} of each localized object.
	 * @return the locales.
	 */
	public Collection<Locale> getLocales() {
		// This is the live key view of the map, not a copy, so later adds show up in it.
		return mObjects.keySet();
	}

	/**
	 * Adds a new {@code T} for a given {@link Locale}.
	 * @param locale
	 *            the locale for which the object is
	 * @param obj
	 *            the object
	 */
	public void add(final Locale locale, final T obj) {
		// Each list is created when its locale is first added, so a stored list is never empty.
		if (!mObjects.containsKey(locale)) {
			mObjects.put(locale, new ArrayList<T>());
		}
		mObjects.get(locale).add(obj);
	}

	/**
	 * Gets the first {@code T} for the default locale as specified by {@link Locale#getDefault()}.
	 * @return the first location file for the default locale or {@code null} none exists.
	 */
	public T firstForDefaultLocale() {
		List<T> objects = forDefaultLocale();
		return objects.isEmpty() ? null : objects.get(0);
	}

	/**
	 * Gets the first location file for the given locale.
	 * @param locale 
	 *            the locale for which the first location file shall be retrieved.
	 * @return the first location file for the given locale or null if none exists.
	 */
	public T firstForLocale(final Locale locale) {
		List<T> objects = this.forLocale(locale);
		return objects.isEmpty() ? null : objects.get(0);
	}

	/**
	 * Gets the list of {@code T} for a fallback of the default locale as specified via {@link Locale#getDefault()}
	 * @return the list of {@code T} for the default locale as specified by {@link Locale#getDefault()}
	 */
	public List<T> forDefaultLocale() {
		// the first candidate locale with any objects wins
		for (Locale cadidate : LocalizationHelper.getLocaleCandidatesForDefaultLocale()) {
			List<T> objects = forLocale(cadidate);
			if (!objects.isEmpty()) {
				return objects;
			}
		}
		// Callers always get a list, never null, and it cannot be changed.
		return Collections.emptyList();
	}

	/**
	 * Gets the list of {@code T} for a given locale.
	 * @param locale
	 *            the locale for which the object file shall be retrieved.
	 * @return the list of {@code T} for the given locale.
	 */
	public List<T> forLocale(final Locale locale) {
		if (!mObjects.containsKey(locale)) {
			return Collections.emptyList();
		}
		// The stored list itself is returned, so changes a caller makes to it go into this
		// container.
		return mObjects.get(locale);		
	}
}
