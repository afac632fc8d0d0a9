package com.borland.util;

/**
 * A wildcard pattern: '*' stands for any run of characters (also none) and '?' for exactly one
 * character; every other character stands for itself. The whole text must match.
 */
public class Pattern {

	public static final Pattern EMPTY = new Pattern("");

	private final String mRawPattern;

	/**
	 * @param rawPattern the wildcard pattern; {@code null} is taken as the empty pattern
	 */
	public Pattern(String rawPattern) {
		mRawPattern = rawPattern == null ? "" : rawPattern;
	}

	public String getRawPattern() {
		return mRawPattern;
	}

	public boolean isEmpty() {
		return mRawPattern.isEmpty();
	}

	/**
	 * @param text the text to match; {@code null} never matches
	 * @param caseSensitive whether upper and lower case must agree
	 * @return whether the whole text matches this pattern
	 */
	public boolean matches(String text, boolean caseSensitive) {
		if (text == null) {
			return false;
		}
		// Both sides are lower-cased with the default locale; '*' and '?' are not changed by this.
		String pattern = caseSensitive ? mRawPattern : mRawPattern.toLowerCase();
		String value = caseSensitive ? text : text.toLowerCase();
		return matches(pattern, 0, value, 0);
	}

	public boolean matchesCaseSensitive(String text) {
		return matches(text, true);
	}

	public boolean matchesCaseInsensitive(String text) {
		return matches(text, false);
	}

	private static boolean matches(String pattern, int patternIndex, String text, int textIndex) {
		// Walks both strings; on '*' the remaining pattern is tried at every later text position.
		while (patternIndex < pattern.length()) {
			char p = pattern.charAt(patternIndex);
			if (p == '*') {
				// i runs up to text.length() inclusive, so '*' can also match an empty rest; for
				// example "a*" matches "a".
				for (int i = textIndex; i <= text.length(); i++) {
					if (matches(pattern, patternIndex + 1, text, i)) {
						return true;
					}
				}
				return false;
			}
			// '?' consumes exactly one character, so "a?" fails on "a" because the text ends
			// first.
			if (textIndex >= text.length() || (p != '?' && p != text.charAt(textIndex))) {
				return false;
			}
			patternIndex++;
			textIndex++;
		}
		// The pattern is used up, so the match holds only if the text is too; "ab" does not match
		// "abc".
		return textIndex == text.length();
	}

	@Override
	public String toString() {
		return mRawPattern;
	}

	@Override
	public int hashCode() {
		return mRawPattern.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return mRawPattern.equals(((Pattern) obj).mRawPattern);
	}
}
