package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A text drawn at a position of a window, with its font metrics and the pixel range of each
 * character.
 */
public class TextInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Point mRequestPosition;
	private Point mDeviceContextOrigin;
	private short mTextAlign;
	private String mText;
	private short mFontHeight;
	private short mAscentPixels;
	private short mEntireWidth;
	private List<CharacterPositionInfo> mCharPositions = new ArrayList<CharacterPositionInfo>();

	public Point getRequestPosition()
	{
		return mRequestPosition;
	}

	public void setRequestPosition(Point requestPosition)
	{
		mRequestPosition = requestPosition;
	}

	public Point getDeviceContextOrigin()
	{
		return mDeviceContextOrigin;
	}

	public void setDeviceContextOrigin(Point deviceContextOrigin)
	{
		mDeviceContextOrigin = deviceContextOrigin;
	}

	public short getTextAlign()
	{
		return mTextAlign;
	}

	public void setTextAlign(short textAlign)
	{
		mTextAlign = textAlign;
	}

	public String getText()
	{
		return mText;
	}

	public void setText(String text)
	{
		mText = text;
	}

	public short getFontHeight()
	{
		return mFontHeight;
	}

	public void setFontHeight(short fontHeight)
	{
		mFontHeight = fontHeight;
	}

	public short getAscentPixels()
	{
		return mAscentPixels;
	}

	public void setAscentPixels(short ascentPixels)
	{
		mAscentPixels = ascentPixels;
	}

	public short getEntireWidth()
	{
		return mEntireWidth;
	}

	public void setEntireWidth(short entireWidth)
	{
		mEntireWidth = entireWidth;
	}

	public List<CharacterPositionInfo> getCharPositions()
	{
		return mCharPositions;
	}

	public void setCharPositions(List<CharacterPositionInfo> charPositions)
	{
		mCharPositions = charPositions;
	}
}
