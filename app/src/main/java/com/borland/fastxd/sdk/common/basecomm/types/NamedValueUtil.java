package com.borland.fastxd.sdk.common.basecomm.types;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for converting different representations of named values into different forms.
 */
public class NamedValueUtil {

	private NamedValueUtil() {
	}

	/**
	 * Creates list of <code>NamedValue</code> instances based on the given map.
	 *
	 * @param namedValues
	 *            Mapping from name to value.
	 * @return A list containing named value instances.
	 */
	public static <E> List<NamedValue> toListOfNamedValues(Map<String, E> namedValues) {
		// Entries follow the map's iteration order, so a HashMap gives no fixed order.
		List<NamedValue> list = new ArrayList<>();
		for (Map.Entry<String, E> param : namedValues.entrySet()) {
			list.add(new NamedValue(param.getKey(), param.getValue()));
		}
		return list;
	}

	/**
	 * Converts the given named value list into a map that contains the names of the values as keys and the values themself as values.
	 *
	 * @param nameValues
	 *            Named values list.
	 * @return Map containing the named values.
	 */
	public static Map<String, Object> toMap(List<NamedValue> nameValues) {
		// LinkedHashMap keeps the list order. For a repeated name the later value wins, but the
		// key stays at the position of its first occurrence.
		Map<String, Object> result = new LinkedHashMap<>();
		for (NamedValue attribute : nameValues) {
			result.put(attribute.getName(), attribute.getValue());
		}
		return result;
	}

	/**
	 * Converts the given named value list into a map that contains the names of the values as keys and the values themself converted to strings as values.
	 *
	 * @param namedValues
	 *            Named values list.
	 * @return A map containing the named values.
	 */
	public static Map<String, String> toStringMap(List<NamedValue> namedValues) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (NamedValue namedValue : namedValues) {
			// A null value becomes the string "null", not a null map value.
			result.put(namedValue.getName(), String.valueOf(namedValue.getValue()));
		}
		return result;
	}

	/**
	 * Retrieves a named value from a list of named values.
	 *
	 *
	 * @param list
	 *            The list containing all named values.
	 * @param name
	 *            The name of the value to be retrieved.
	 * @return The value associated with the given name or <code>null</code> if there is no value associated with the name.
	 *         <b>This is a convenience method for direct access to the named value. only use if there are problems with the correct name of the
	 *         constants. for additional information on why use this method, check the classdoc of {@link TypedNamedValueAccessor}</b>
	 * @deprecated This convenience method allows only access to string named values attributes. Use {@link #get(List, TypedNamedValueAccessor)} instead.
	 */
	@Deprecated
	public static Object get(List<NamedValue> list, String name) {
		// The first entry with a matching name wins. Every entry needs a non-null name, because
		// equals is called on it. Null is returned both for a missing name and for a stored null
		// value.
		for (NamedValue entry : list) {
			if (entry.getName().equals(name))
				return entry.getValue();
		}
		return null;
	}

	/**
	 * Retrieves a named value from a list of named values. The <code>typedAccessor</code>
	 *
	 * @param typedAccessor
	 *            the name defined at the typed named value accessor is used to find the value in List
	 * @return The value associated with the name or <code>null</code> if there is no value associated with the name.
	 */
	public static <T> T get(List<NamedValue> list, TypedNamedValueAccessor<T> typedAccessor) {
		for (NamedValue entry : list) {
			if (entry.getName().equals(typedAccessor.getName())) {
				@SuppressWarnings("unchecked")
				T result = (T) entry.getValue();
				return result;
			}
		}
		return null;
	}

	/**
	 * Sets the value of the <code>typedAccessor</code>.
	 *
	 * @param typedAccesor
	 *            the name defined at the typed named value accessor is used set the new value of the value at the list
	 */
	public static <T> void set(List<NamedValue> list, TypedNamedValueAccessor<T> typedAccesor, T value) {
		// The first match is updated in place; otherwise a new entry is appended, so the list must
		// be modifiable when the name is absent.
		for (NamedValue entry : list) {
			if (entry.getName().equals(typedAccesor.getName())) {
				entry.setValue(value);
				return;
			}
		}
		list.add(new NamedValue(typedAccesor.getName(), value));

	}

	/**
	 * Removes the value of the <code>typedAccessor</code> from the list.
	 *
	 * @return the value which has been removed.
	 */
	public static <T> T remove(List<NamedValue> list, TypedNamedValueAccessor<T> typedAccessor) {
		for (NamedValue entry : list) {
			if (entry.getName().equals(typedAccessor.getName())) {
				// Returning right after the removal ends the for-each loop, so the iterator never
				// advances over the changed list and no ConcurrentModificationException arises.
				list.remove(entry);
				@SuppressWarnings("unchecked")
				T result = (T) entry.getValue();
				return result;
			}
		}
		return null;
	}
}
