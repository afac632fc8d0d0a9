package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.Rect;

/**
 * A snapshot of a device's or browser's UI tree: its top node and the rect of the whole screen
 * or window, as a spy's getCurrentHierarchy() reads it.
 */
public class RemoteUIHierarchy
{
	private final IRemoteUINode node;
	private final Rect rect;

	/**
	 * Neither argument is checked. Both are kept as given and never changed afterwards.
	 */
	public RemoteUIHierarchy(IRemoteUINode node, Rect rect)
	{
		this.node = node;
		this.rect = rect;
	}

	public IRemoteUINode getNode()
	{
		return this.node;
	}

	public Rect getRect()
	{
		return this.rect;
	}
}
