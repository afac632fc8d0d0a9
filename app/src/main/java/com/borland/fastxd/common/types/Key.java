package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A key of the keyboard as TypeKeys statements name it: either a named key such as "Enter",
 * "Left Shift" or "#5" (written in angle brackets, e.g. "&lt;Enter&gt;") or a plain character key
 * such as "a". Named keys are looked up by their representation ignoring case.
 */
public class Key implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Bits combined with |; e.g. the number pad arrows carry FLAG_CURSOR | FLAG_RIGHT = 6.
	 */
	private static final int FLAG_MODIFIER = 1;
	private static final int FLAG_CURSOR = 2;
	private static final int FLAG_RIGHT = 4;

	/**
	 * Declared before the constants, which register themselves here.
	 */
	private static final Map<String, Key> sNamedKeys = new HashMap<String, Key>();

	/**
	 * Built directly rather than through named, so it never enters the lookup map: isKnown and
	 * forRepresentation never return it.
	 */
	public static final Key INVALID_KEY = new Key("", false, 0, null);

	public static final Key BACKSPACE = named("Backspace", 0, "\b");
	public static final Key TAB = named("Tab", 0, "\t");
	public static final Key CLEAR = named("Clear", 0, null);
	public static final Key ENTER = named("Enter", 0, "\r");
	public static final Key ESC = named("Esc", 0, "\u001b");
	public static final Key PAUSE = named("Pause", 0, null);
	public static final Key HELP = named("Help", 0, null);
	public static final Key CAPSLOCK = named("Caps Lock", 0, null);
	public static final Key NUMLOCK = named("Num Lock", 0, null);
	public static final Key SCROLL_LOCK = named("Scroll Lock", 0, null);
	public static final Key NONCONVERT = named("NonConvert", 0, null);
	public static final Key ACCEPT = named("Accept", 0, null);
	public static final Key MODE_CHANGE = named("ModeChange", 0, null);
	public static final Key HANJA = named("Hanja", 0, null);

	public static final Key LEFT_SHIFT = named("Left Shift", FLAG_MODIFIER, null);
	public static final Key RIGHT_SHIFT = named("Right Shift", FLAG_MODIFIER | FLAG_RIGHT, null);
	public static final Key LEFT_CTRL = named("Left Ctrl", FLAG_MODIFIER, null);
	public static final Key RIGHT_CTRL = named("Right Ctrl", FLAG_MODIFIER | FLAG_RIGHT, null);
	public static final Key LEFT_ALT = named("Left Alt", FLAG_MODIFIER, null);
	public static final Key RIGHT_ALT = named("Right Alt", FLAG_MODIFIER | FLAG_RIGHT, null);
	public static final Key COMMAND = named("Command", FLAG_MODIFIER, null);
	public static final Key LEFT_WIN_KEY = named("LeftWin", 0, null);
	public static final Key APPLICATION_KEY = named("Apps", 0, null);

	public static final Key PAGE_UP = named("Page Up", 0, null);
	public static final Key PAGE_DOWN = named("Page Down", 0, null);
	public static final Key HOME = named("Home", 0, null);
	public static final Key END = named("End", 0, null);
	public static final Key INSERT = named("Insert", 0, null);
	public static final Key DELETE = named("Delete", 0, null);
	public static final Key LEFT = named("Left", FLAG_CURSOR, null);
	public static final Key RIGHT = named("Right", FLAG_CURSOR, null);
	public static final Key UP = named("Up", FLAG_CURSOR, null);
	public static final Key DOWN = named("Down", FLAG_CURSOR, null);

	public static final Key NUMPAD_0 = named("#0", 0, "0");
	public static final Key NUMPAD_1 = named("#1", 0, "1");
	public static final Key NUMPAD_2 = named("#2", 0, "2");
	public static final Key NUMPAD_3 = named("#3", 0, "3");
	public static final Key NUMPAD_4 = named("#4", 0, "4");
	public static final Key NUMPAD_5 = named("#5", 0, "5");
	public static final Key NUMPAD_6 = named("#6", 0, "6");
	public static final Key NUMPAD_7 = named("#7", 0, "7");
	public static final Key NUMPAD_8 = named("#8", 0, "8");
	public static final Key NUMPAD_9 = named("#9", 0, "9");
	public static final Key NUMPAD_TIMES = named("#Multiply", 0, "*");
	public static final Key NUMPAD_ADD = named("#Add", 0, "+");
	public static final Key NUMPAD_SUBTRACT = named("#Subtract", 0, "-");
	public static final Key NUMPAD_DECIMAL = named("#Decimal", 0, ".");
	public static final Key NUMPAD_DIVIDE = named("#Divide", 0, "/");
	/**
	 * Shares "\r" with ENTER but differs from it by representation and by FLAG_RIGHT.
	 */
	public static final Key NUMPAD_ENTER = named("#Enter", FLAG_RIGHT, "\r");
	public static final Key NUMPAD_INSERT = named("#Insert", FLAG_RIGHT, null);
	public static final Key NUMPAD_DELETE = named("#Delete", FLAG_RIGHT, null);
	public static final Key NUMPAD_HOME = named("#Home", FLAG_RIGHT, null);
	public static final Key NUMPAD_END = named("#End", FLAG_RIGHT, null);
	public static final Key NUMPAD_PAGE_UP = named("#PgUp", FLAG_RIGHT, null);
	public static final Key NUMPAD_PAGE_DOWN = named("#PgDn", FLAG_RIGHT, null);
	public static final Key NUMPAD_LEFT = named("#Left", FLAG_CURSOR | FLAG_RIGHT, null);
	public static final Key NUMPAD_RIGHT = named("#Right", FLAG_CURSOR | FLAG_RIGHT, null);
	public static final Key NUMPAD_UP = named("#Up", FLAG_CURSOR | FLAG_RIGHT, null);
	public static final Key NUMPAD_DOWN = named("#Down", FLAG_CURSOR | FLAG_RIGHT, null);

	public static final Key F1 = named("F1", 0, null);
	public static final Key F2 = named("F2", 0, null);
	public static final Key F3 = named("F3", 0, null);
	public static final Key F4 = named("F4", 0, null);
	public static final Key F5 = named("F5", 0, null);
	public static final Key F6 = named("F6", 0, null);
	public static final Key F7 = named("F7", 0, null);
	public static final Key F8 = named("F8", 0, null);
	public static final Key F9 = named("F9", 0, null);
	public static final Key F10 = named("F10", 0, null);
	public static final Key F11 = named("F11", 0, null);
	public static final Key F12 = named("F12", 0, null);
	public static final Key F13 = named("F13", 0, null);
	public static final Key F14 = named("F14", 0, null);
	public static final Key F15 = named("F15", 0, null);

	private final String mRepresentation;
	private final boolean mIsNamedKey;
	private final int mFlags;
	private final String mRawCharacterString;

	private Key(String representation, boolean isNamedKey, int flags, String rawCharacterString)
	{
		mRepresentation = representation;
		mIsNamedKey = isNamedKey;
		mFlags = flags;
		mRawCharacterString = rawCharacterString;
	}

	private static Key named(String representation, int flags, String rawCharacterString)
	{
		Key key = new Key(representation, true, flags, rawCharacterString);
		// Names are stored lower-cased with a fixed locale, so lookup does not depend on the
		// default locale. A second key with the same lower-cased name would replace the first in
		// the map.
		sNamedKeys.put(representation.toLowerCase(Locale.ENGLISH), key);
		return key;
	}

	/**
	 * @return the character key typing the given character, e.g. "a" for 'a'
	 */
	public static Key forChar(char character)
	{
		// Each call makes a new instance, so compare character keys with equals, not ==. A
		// character key never equals a named key; e.g. forChar('5') differs from NUMPAD_5.
		return new Key(String.valueOf(character), false, 0, null);
	}

	/**
	 * @return the named key with the given representation (ignoring case), or the character key
	 *         for a single character
	 * @throws IllegalArgumentException if no key has this representation
	 */
	public static Key forRepresentation(String representation)
	{
		// Named keys are tried first: "ENTER" and "enter" both return ENTER, whose representation
		// stays "Enter". A null representation throws NullPointerException.
		Key key = sNamedKeys.get(representation.toLowerCase(Locale.ENGLISH));
		if (key != null)
		{
			return key;
		}
		// Any other single character, e.g. "#" or "5", becomes a character key. Longer unknown
		// text throws.
		if (representation.length() == 1)
		{
			return forChar(representation.charAt(0));
		}
		throw new IllegalArgumentException("Unknown key '" + representation + "'");
	}

	/**
	 * @return true if a named key has the given representation (ignoring case)
	 */
	public static boolean isKnown(String representation)
	{
		return sNamedKeys.containsKey(representation.toLowerCase(Locale.ENGLISH));
	}

	public String getRepresentation()
	{
		return mRepresentation;
	}

	/**
	 * @return the character a named key types, e.g. "5" for "#5", or null if it types none
	 */
	public String getRawCharacterString()
	{
		return mRawCharacterString;
	}

	public boolean isNamedKey()
	{
		return mIsNamedKey;
	}

	/**
	 * @return true for Shift, Ctrl, Alt (either side) and Command
	 */
	public boolean isModifier()
	{
		return (mFlags & FLAG_MODIFIER) != 0;
	}

	/**
	 * @return true for the arrow keys
	 */
	public boolean isCursor()
	{
		return (mFlags & FLAG_CURSOR) != 0;
	}

	/**
	 * @return true for the right one of two keys of the same key code, e.g. Right Shift or the
	 *         Enter key of the number pad
	 */
	public boolean isLocationRight()
	{
		return (mFlags & FLAG_RIGHT) != 0;
	}

	@Override
	public int hashCode()
	{
		// Matches equals: only the representation and the named flag count, and flags and the raw
		// character are left out. The representation compares case-sensitively here, unlike
		// lookup.
		return mRepresentation.hashCode() * 31 + (mIsNamedKey ? 1 : 0);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Key other = (Key) obj;
		// Deserialized named keys are new instances, not the constants, so after serialization
		// only equals identifies them.
		return mIsNamedKey == other.mIsNamedKey && mRepresentation.equals(other.mRepresentation);
	}

	@Override
	public String toString()
	{
		return mRepresentation;
	}
}
