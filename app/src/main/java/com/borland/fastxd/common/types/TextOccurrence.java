package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * A text found on the screen and which occurrence of that text it is.
 */
public class TextOccurrence implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mText;
	private final int mOccurrence;

	public TextOccurrence(String text, int occurrence)
	{
		mText = text;
		mOccurrence = occurrence;
	}

	public String getText()
	{
		return mText;
	}

	public int getOccurrence()
	{
		return mOccurrence;
	}
}
