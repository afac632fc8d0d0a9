package com.borland.fastxd.sdk.common.types;

/**
 * Describe Screen Recorder mode on Agent side
 */
public enum ScreenRecorderMode
{
	/**
	 * Screen Recorder needs to be manually activated on the Agent side
	 */
	MANUAL,
	/**
	 * Screen Recorder on the Agent side is always on
	 */
	ALWAYS,
	/**
	 * Screen Recorder is turned off on the Agent side
	 */
	DISABLED;

	/**
	 * Get mode from its numeric value
	 *
	 * @param i numeric mode value (0, 1 or 2)
	 * @return the matching mode
	 */
	public static ScreenRecorderMode getMode(Object i)
	{
		// The value must be an Integer, since this cast unboxes it. Another type throws
		// ClassCastException and null throws NullPointerException.
		switch ((int) i)
		{
			case 0:
				return MANUAL;
			case 1:
				return ALWAYS;
			case 2:
				return DISABLED;
			default:
				// Values other than 0, 1 and 2 are rejected.
				throw new IllegalStateException();
		}
	}

}
