package com.borland.util;

import java.util.Arrays;

/**
 * Static helpers for strings; every method accepts {@code null} where its description says so.
 */
public class StringUtils {

	public static final String EMPTY = "";

	private StringUtils() {
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isNullOrEmpty(str);
	}

	/**
	 * @return whether the string is at least two characters long and starts and ends with the same
	 *         quote character, either ' or "
	 */
	public static boolean isQuoted(String str) {
		if (str == null || str.length() < 2) {
			return false;
		}
		char first = str.charAt(0);
		// A lone quote mark fails the length check, and mixed marks such as 'x" do not count as
		// quoted.
		return (first == '\'' || first == '"') && str.charAt(str.length() - 1) == first;
	}

	/**
	 * Cuts off the first and the last character of a quoted string; other strings are returned as
	 * they are.
	 */
	public static String removeQuotes(String str) {
		// Only one pair is removed, so ''a'' becomes 'a'.
		return isQuoted(str) ? str.substring(1, str.length() - 1) : str;
	}

	public static String surroundWithQuotes(String str) {
		// Nothing is escaped and null is not checked, so null gives the text null inside quotes.
		return "\"" + str + "\"";
	}

	/**
	 * Upper-cases the first character only, for example "read" gives "Read"; null and "" are
	 * returned as they are.
	 */
	public static String capitalize(String str) {
		return org.apache.commons.lang.StringUtils.capitalize(str);
	}

	/**
	 * @return whether the string is non-empty and consists of the digits 0-9 only
	 */
	public static boolean isDigits(String str) {
		if (isNullOrEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Only ASCII 0-9 count; signs, spaces and other Unicode digits give false, while
			// leading zeros such as "007" give true.
			if (str.charAt(i) < '0' || str.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return whether every character of the string is one of the valid characters; true for an
	 *         empty string, false for {@code null}
	 */
	public static boolean containsOnly(String str, String validChars) {
		return org.apache.commons.lang.StringUtils.containsOnly(str, validChars);
	}

	/**
	 * Joins the string values of the parts, null parts as "null", with the separator between them.
	 */
	public static String join(Iterable<?> parts, String separator) {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (Object part : parts) {
			if (!first) {
				result.append(separator);
			}
			// For example [a, null, b] with "-" gives "a-null-b"; an empty iterable gives "".
			result.append(part);
			first = false;
		}
		return result.toString();
	}

	/**
	 * Arrays and iterables share one separator rule; an empty array gives "".
	 */
	public static String join(Object[] parts, String separator) {
		return join(Arrays.asList(parts), separator);
	}

	/**
	 * @return the string without leading and trailing white space; {@code null} stays {@code null}
	 */
	public static String trim(String str) {
		return org.apache.commons.lang.StringUtils.trim(str);
	}

	/**
	 * Appends spaces until the string has the given length; longer strings are returned as they are.
	 */
	public static String padRight(String str, int length) {
		// Padding uses spaces only; for example "ab" with length 4 gives "ab  ", and null stays
		// null.
		return org.apache.commons.lang.StringUtils.rightPad(str, length);
	}
}
