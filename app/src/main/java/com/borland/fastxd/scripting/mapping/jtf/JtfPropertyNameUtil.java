/*
 * Builds accessor names from property names. Read names get an "is" prefix for booleans unless the
 * name already starts with is, has or can, and otherwise a "get" prefix unless one is present; the
 * first letter is then lowered. Write names always get "set".
 */
package com.borland.fastxd.scripting.mapping.jtf;

import com.borland.fastxd.common.types.CommonDataType;

import org.apache.commons.lang.StringUtils;

/**
 * This class provides static methods to get a JTF SDK compliant property name from the Common names.
 **/
public class JtfPropertyNameUtil { 

    private JtfPropertyNameUtil(){} // hide constructor

	public static String getJtfNameForReadProperty(String propertyName, String commonDataType) {
		String propertyMethodName = propertyName;
		if (CommonDataType.BOOLEAN.getName().equals(commonDataType)) {
			// The prefix test ignores case and word boundaries, so "Visible" gives "isVisible",
			// "HasFocus" gives "hasFocus", and "island" stays "island".
			if (!propertyName.toLowerCase().startsWith("is") && !propertyName.toLowerCase().startsWith("has") && !propertyName.toLowerCase().startsWith("can")) {
				propertyMethodName = "is" + StringUtils.capitalize(propertyName);
			}
		} else {
			if (!propertyName.toLowerCase().startsWith("get")) {
				propertyMethodName = "get" + StringUtils.capitalize(propertyName);
			}
		}

		propertyMethodName = StringUtils.uncapitalize(propertyMethodName);
		return propertyMethodName;
	}

	public static String getJtfNameForWriteProperty(String commonPropertyName) {
		return "set" + StringUtils.capitalize(commonPropertyName);
	}
  
}
