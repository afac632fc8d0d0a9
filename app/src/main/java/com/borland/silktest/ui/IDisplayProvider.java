package com.borland.silktest.ui;

/**
 * Hands out the display of the user interface hosting the SDK.
 */
public interface IDisplayProvider {

	/**
	 * Returns the display that icon data and other client-side data are created for.
	 */
	IDisplay getDisplay();
}
