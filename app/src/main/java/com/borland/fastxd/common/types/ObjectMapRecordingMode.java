/*
 * Three recording modes, looked up by ordinal.
 */
package com.borland.fastxd.common.types;

public enum ObjectMapRecordingMode
{
	ObjectMapOnly,
	XPathOnly,
	ResuseObjectMap;
	
	/**
	 * An index outside 0 to 2 throws ArrayIndexOutOfBoundsException; for example, 1 gives
	 * XPathOnly.
	 */
	public static ObjectMapRecordingMode fromInt(int i)
	{
		ObjectMapRecordingMode[] values = values();
		return values[i];
	}

}
