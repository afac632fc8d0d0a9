package com.borland.fastxd.common.types;

/**
 * A enumeration describing the different Screenshot Modes
 */
public enum ScreenshotMode
{

	/**
	 * Code that stores or compares the constant order breaks if the order changes.
	 */
	None,

	ActiveWindow,

	ActiveApplication,

	Desktop,

	ActiveObject;

}
