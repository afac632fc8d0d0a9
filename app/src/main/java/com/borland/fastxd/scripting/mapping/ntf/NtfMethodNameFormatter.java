/*
 * Turns common property and method names into .Net names by upper-casing only the first character,
 * so "getText" becomes "GetText"; the private constructor leaves only the static methods.
 */
package com.borland.fastxd.scripting.mapping.ntf;

import org.apache.commons.lang.StringUtils;

/**
 *Class to format the property and method names
 */
public class NtfMethodNameFormatter 
{
	private NtfMethodNameFormatter()
	{

	}

    public static String getNtfPropertyName(String commonPropertyName)
    {
        return StringUtils.capitalize(commonPropertyName);
    }

    public static String getNtfMethodName(String commonMethodName)
    {
        return StringUtils.capitalize(commonMethodName);
    }
}
