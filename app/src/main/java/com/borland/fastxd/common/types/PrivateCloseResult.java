/*
 * Holds one flag telling whether the closed window was the last one.
 */
package com.borland.fastxd.common.types;

public class PrivateCloseResult
{
	private boolean lastWindow;

	public PrivateCloseResult(boolean lastWindow)
	{
		this.lastWindow = lastWindow;
	}

	public boolean isLastWindow()
	{
		return lastWindow;
	}
}
