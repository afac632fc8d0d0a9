/*
 * Keeps an AI locator as an ordered list of strings: control class at index 0, OCR text at 1 and
 * occurrence at 2. Getters fall back to defaults when the list is shorter or an entry is null or
 * empty. The has-methods report whether a value differs from its default. The printable forms
 * escape and quote values for use inside double-quoted script literals, but the OCR sentinel is
 * left unquoted.
 */
package com.borland.fastxd.sdk.common.ai;

import com.borland.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AILocatorAttributes {

	private static final String DEFAULT_CONTROL_TYPE = "";
	/**
	 * Sentinel for any text; the printable methods write it without quotes or escaping.
	 */
	private static final String DEFAULT_OCR_TEXT = "AIObject.ANY_TEXT";
	public static final int DEFAULT_OCCURRENCE = 1;

	private final List<String> attributeList;

	public AILocatorAttributes(String controlType, String ocrText) {
		this(controlType, ocrText, DEFAULT_OCCURRENCE);
	}

	public AILocatorAttributes(String controlType) {
		this(controlType, DEFAULT_OCR_TEXT, DEFAULT_OCCURRENCE);
	}

	public AILocatorAttributes(String controlType, String ocrText, int occurrence) {
		this(Arrays.asList(controlType, ocrText, Integer.toString(occurrence)));
	}

	/**
	 * Copies the list, so later changes by the caller do not reach this object. Entries are taken
	 * as given, so a parsed list may hold fewer than three entries.
	 */
	public AILocatorAttributes(List<String> attributeList) {
		this.attributeList = new ArrayList<>(attributeList);
	}

	public String getControlClass() {
		if (!attributeList.isEmpty()) {
			return getValueOrDefault(attributeList.get(0), DEFAULT_CONTROL_TYPE);
		}
		return DEFAULT_CONTROL_TYPE;
	}

	public boolean hasControlClass() {
		return !getControlClass().equals(DEFAULT_CONTROL_TYPE);
	}

	public String getOcrText() {
		if (attributeList.size() >= 2) {
			return getValueOrDefault(attributeList.get(1), DEFAULT_OCR_TEXT);
		}
		return DEFAULT_OCR_TEXT;
	}

	public boolean hasOcrText() {
		return !getOcrText().equals(DEFAULT_OCR_TEXT);
	}

	/**
	 * Parses the third entry as an int. A non-numeric or null entry throws NumberFormatException
	 * instead of falling back to the default, unlike the two string getters.
	 */
	public int getOccurrence() {
		if (attributeList.size() >= 3) {
			return Integer.parseInt(attributeList.get(2));
		}
		return DEFAULT_OCCURRENCE;
	}

	public boolean hasOccurrence() {
		// Only occurrences above 1 count as set, so 0 or negative values are treated like the
		// default.
		return getOccurrence() > DEFAULT_OCCURRENCE;
	}

	public String getPrintableControlClass() {
		return getQuotedString(getEscapedString(getControlClass()));
	}

	public String getPrintableOcrText() {
		String text = getOcrText();
		if (!Objects.equals(text, DEFAULT_OCR_TEXT)) {
			return getQuotedString(getEscapedString(text));
		}
		return DEFAULT_OCR_TEXT;
	}

	/**
	 * Gives a read-only view of the internal list, not a copy.
	 */
	public List<String> toList() {
		return Collections.unmodifiableList(attributeList);
	}

	@Override
	public String toString() {
		return String.format("AILocatorAttributes [attributeList=%s]", attributeList);
	}

	@Override
	public int hashCode() {
		return Objects.hash(attributeList);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AILocatorAttributes other = (AILocatorAttributes) obj;
		return Objects.equals(attributeList, other.attributeList);
	}

	/**
	 * Static variant for raw values: a null or empty class falls back to the default before it is
	 * escaped and quoted.
	 */
	public static String getPrintableControlClass(String controlClass) {
		String result = getValueOrDefault(controlClass, DEFAULT_CONTROL_TYPE);
		return getQuotedString(getEscapedString(result));
	}

	public static String getPrintableAILocatorOCRText(String ocrText) {
		String result = getValueOrDefault(ocrText, DEFAULT_OCR_TEXT);
		if (!Objects.equals(result, DEFAULT_OCR_TEXT)) {
			return getQuotedString(getEscapedString(result));
		}
		return DEFAULT_OCR_TEXT;
	}

	private static String getValueOrDefault(String value, String defaultValue) {
		if (!StringUtils.isNullOrEmpty(value)) {
			return value;
		}
		return defaultValue;
	}

	private static String getQuotedString(String str) {
		return str != null ? StringUtils.surroundWithQuotes(str) : null;
	}

	/**
	 * Escapes backslashes, quotes and CR/LF so the value can sit inside a double-quoted script literal.
	 */
	private static String getEscapedString(String str) {
		if (str != null) {
			str = str.replace("\\", "\\\\");
			str = str.replace("\"", "\\\"");
			str = str.replace("\r", "\\r");
			str = str.replace("\n", "\\n");
		}
		return str;
	}

}
