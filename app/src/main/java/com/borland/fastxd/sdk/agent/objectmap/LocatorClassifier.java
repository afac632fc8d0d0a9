/*
 * Sorts a locator string into XPath, object map ID, mixed or WebDriver form with one left-to-right
 * character scan instead of a full parse. Both classify and getMixedData rely on
 * findObjectMapIdAndPos, which reports where an ID part starts and what text it covers.
 * getMixedData then splits the locator around that position. Predicates in square brackets are
 * skipped during the scan, so dots inside them are never taken as ID boundaries.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.sdk.common.util.WebDriverLocatorStringUtil;

/**
 * Determines the type of a locator (XPath or ObjectMapId) without parsing the complete locator string.
 * (Parsing the complete string might be very expensive.)
 */
public class LocatorClassifier {
	public enum LocatorType {
		XPathLocator,
		ObjectMapId,
		Mixed,
		WebDriverLocator
	}
	
	private static class IdAndPos {
		int objectMapIdStartPos;
		String objectMapId;
	}
	
	/**
	 * A blank locator is reported as ObjectMapId before the scan, which matters because
	 * findObjectMapIdAndPos throws on blank input. ObjectMapId needs the ID part to start at 0 and
	 * cover the whole string, which means the string has no '/'. Any other hit is Mixed, and no
	 * hit at all is XPathLocator.
	 */
	public static LocatorType classify(String locator) {
		if ("".equals(locator.trim())) {
			return LocatorType.ObjectMapId;
		}
		
		if (WebDriverLocatorStringUtil.isWebDriverLocator(locator)) {
			return LocatorType.WebDriverLocator;
		}
		
		IdAndPos idAndPos = findObjectMapIdAndPos(locator);
		if (idAndPos != null) {
			if (idAndPos.objectMapIdStartPos == 0 && idAndPos.objectMapId.length() == locator.length()) {
				return LocatorType.ObjectMapId;
			} else {
				return LocatorType.Mixed;
			}
		} 
		return LocatorType.XPathLocator;
	}
	
	
	public static class MixedData {
		public String objectMapIdPart;
		public String xPathPart;
		public Boolean startsWithObjectMapId;
	}

	
	// Inspects the given locator from left to right and returns the parts of a mixed locator
	private static IdAndPos findObjectMapIdAndPos(String locator) {
		if (locator == null || locator.trim().isEmpty()) {
			throw new IllegalArgumentException();
		}
		
		// When the first character can belong to an ID, the ID runs up to the first '/'. For
		// example, "Win/x" gives ID "Win" at position 0, provided 'W' qualifies.
		if (isObjectMapIdChar(locator.charAt(0))) {
			IdAndPos idAndPos = new IdAndPos();
			idAndPos.objectMapIdStartPos = 0;
			int afterIdPos = findPositionAfterObjectMapId(locator);
			idAndPos.objectMapId = locator.substring(0, afterIdPos);
			return idAndPos;
		}
		
		for (int i = 1;i<locator.length();i++) {
			char charAt = locator.charAt(i);
			
			// Skip the predicate; an unclosed predicate or one at the end of the locator returns null
			if (charAt == '[') {
				// An unclosed bracket yields -1, which validIndexOfValue rejects. Otherwise the
				// loop jumps past the closing bracket.
				int indexOfClosingBracket = findIndexOfClosingBracket(locator, i);
				// Returns null when no closing bracket exists or the bracket is the last
				// character.
				if (!validIndexOfValue(locator, i, indexOfClosingBracket)) {
					return null;
				}
				i = indexOfClosingBracket;
				continue;
			}
			
			// A dot followed by an ID character starts the ID at the dot's position, and the ID
			// runs to the end. For example, "//a.Id" yields start 3 and ".Id", with the dot left
			// in for getMixedData to strip.
			if (charAt == '.' && i+1 < locator.length()) {
				charAt = locator.charAt(++i);
				if (isObjectMapIdChar(charAt)) {
					IdAndPos idAndPos = new IdAndPos();
					idAndPos.objectMapIdStartPos = i - 1;
					idAndPos.objectMapId = locator.substring(i-1);
					return idAndPos;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Rejects -1 from an unclosed bracket, and also a closing bracket that is the last character,
	 * since no ID could follow it.
	 */
	private static boolean validIndexOfValue(String locator, int startBracketPos, int indexOfClosingBracket) {
		return indexOfClosingBracket > startBracketPos && indexOfClosingBracket + 1 < locator.length();
	}
	
	/**
	 * Accepts everything the validator allows, plus ':'.
	 */
	private static boolean isObjectMapIdChar(char ch) {
		return ObjectMapIdValidator.isCharacterAllowedInObjectMapId(ch) || Character.toString(ch).equals(":");
	}
	
	private static int findPositionAfterObjectMapId(String locator) {
		int xpathStartPos = locator.indexOf('/');
		if (xpathStartPos != -1) {
			return xpathStartPos;
		} else {
			return locator.length();
		}
	}
	
	// Ignores closing brackets inside single or double quoted strings
	private static int findIndexOfClosingBracket(String str, int indexOfOpeningBracket) {
		boolean inSingleQuotedString = false;
		boolean inDoubleQuotedString = false;

		for (int idx = indexOfOpeningBracket + 1; idx < str.length(); idx++) {
			char c = str.charAt(idx);

			// A quote of one kind inside a string of the other kind is literal and does not toggle
			// either flag.
			if (c == '\'') {
				if (!inDoubleQuotedString) {
					inSingleQuotedString = !inSingleQuotedString;
				}
			} else if (c == '\"') {
				if (!inSingleQuotedString) {
					inDoubleQuotedString = !inDoubleQuotedString;
				}
			} else if (c == ']') {
				if (!inSingleQuotedString && !inDoubleQuotedString) {
					return idx;
				}
			}
		}

		return -1;
	}

	
	/**
	 * Returns the parts of a mixed locator
	 */
	public static MixedData getMixedData(String locator) {
		// Expects a locator in which findObjectMapIdAndPos finds an ID, as is the case when
		// classify reports ObjectMapId or Mixed.
		IdAndPos idAndPos = findObjectMapIdAndPos(locator);
		
		MixedData mixedData = new MixedData();
		
		mixedData.objectMapIdPart = idAndPos.objectMapId;
		// Strips the single dot the scan can leave at either end. For "//a.Id", the ID part
		// becomes "Id" and the XPath part becomes "//a".
		if (mixedData.objectMapIdPart.endsWith(".")) {
			mixedData.objectMapIdPart = mixedData.objectMapIdPart.substring(0,
					mixedData.objectMapIdPart.length() - 1);
		} else if (mixedData.objectMapIdPart.startsWith(".")) {
			mixedData.objectMapIdPart = mixedData.objectMapIdPart.substring(1);
		} else {
			mixedData.objectMapIdPart = mixedData.objectMapIdPart;
		}

		mixedData.startsWithObjectMapId = idAndPos.objectMapIdStartPos == 0;
		if (mixedData.startsWithObjectMapId) {
			// With the ID at the front, the XPath part is what follows it; otherwise it is
			// everything before the dot.
			mixedData.xPathPart = locator.substring(idAndPos.objectMapId.length());
		} else {
			mixedData.xPathPart = locator.substring(0, idAndPos.objectMapIdStartPos);
		}
		
		return mixedData;
	}
}
