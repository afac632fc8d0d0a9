package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.scripting.DataTypeConversionException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helper class for parsing and generating a display string.
 * 
 */
public class NamedComponententsUtil {

	private NamedComponententsUtil() {
	}

	/**
	 * Creates a Map with the component names an its values by parsing the given script. The script
	 * must be a comma separated list where each component entry is of the form <componentName> =
	 * <componentValue>. It checks that all required components are present otherwise it will throw
	 * an exception.
	 * 
	 * @param script
	 *            The script as comma separated list.
	 * @param requiredComponents
	 *            The required components.
	 * @return The map with components.
	 */
	public static Map<String, String> parseComponents(String script, String[] requiredComponents) {
		// Values cannot contain ',' or '='; either one breaks the split. An empty script yields
		// one empty entry, which fails the length check.
		String[] splitted = script.split(",");
		Map<String, String> components = new LinkedHashMap<String, String>();
		for (String s : splitted) {
			// "a=" splits to length 1 because trailing empty strings are dropped, so an empty
			// value is rejected. "a=b=c" is rejected too.
			String[] componentNameAndValue = s.split("=");
			if (componentNameAndValue.length != 2) {
				throw new DataTypeConversionException("InvalidNamedComponentFormat", script);
			}
			String componentName = componentNameAndValue[0].trim();
			String componentValue = componentNameAndValue[1].trim();
			// Names keep their case. A duplicate name overwrites the earlier value.
			components.put(componentName, componentValue);
		}

		// check if all required components are present
		for (String requiredComponent : requiredComponents) {
			boolean foundComponent = false;
			for (String component : components.keySet()) {
				// Required names match case-insensitively, but callers look values up with exact
				// keys. "MIN=1, MAX=2" passes this check, yet components.get("min") returns null.
				if (requiredComponent.equalsIgnoreCase(component)) {
					foundComponent = true;
				}
			}
			if (!foundComponent) {
				throw new DataTypeConversionException("MissingNamedComponent", requiredComponent,
						script);
			}
		}
		return components;
	}

	/**
	 * Creates a string representation of the components as comma separated list. The script is a
	 * comma separated list where each component entry is of the form <componentName> =
	 * <componentValue>.
	 * 
	 * @param components
	 *            The map with the components.
	 * @return A string representing a comma separated list.
	 */
	public static String createScriptReprentation(Map<String, Object> components) {
		StringBuilder str = new StringBuilder();
		Iterator<Map.Entry<String, Object>> it = components.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> component = it.next();
			str.append(component.getKey());
			str.append("=");
			str.append(component.getValue());
			if (it.hasNext()) {
				// Entries are joined with ", ". The parser trims each part, so the space does not
				// matter when reading back.
				str.append(", ");
			}
		}
		return str.toString();
	}

}
