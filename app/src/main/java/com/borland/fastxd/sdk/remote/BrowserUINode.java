/*
 * Holds one node of a browser UI tree: its parent, a changeable child list, bounds, handle and
 * node class. It reads the title, URL and window handle through a pluggable attribute provider.
 * Equality and hash code use the index, node class, object handle and parent chain, but not the
 * bounds or the children.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.Rect;

import java.util.ArrayList;
import java.util.List;

public class BrowserUINode implements IRemoteUINode
{
	private BrowserUINode parent;
	/**
	 * getNodes returns this list itself, so callers add children to it directly; setting each
	 * child's parent is a separate call to setParent.
	 */
	private final List<BrowserUINode> nodes = new ArrayList<>();
	private int index;
	private String nodeClass;
	private Rect bounds;
	private int objectHandle;
	private IBrowserUINodeAttributesProvider attributeProvider;

	@Override
	public String getNodeClass()
	{
		return this.nodeClass;
	}

	public void setNodeClass(String nodeClass)
	{
		this.nodeClass = nodeClass;
	}

	@Override
	public BrowserUINode getParent()
	{
		return this.parent;
	}

	public void setParent(BrowserUINode parent)
	{
		this.parent = parent;
	}

	@Override
	public List<BrowserUINode> getNodes()
	{
		return this.nodes;
	}

	@Override
	public Rect getBounds()
	{
		return this.bounds;
	}

	@Override
	public void setBounds(Rect bounds)
	{
		this.bounds = bounds;
	}

	@Override
	public void setObjectHandle(int objectHandle)
	{
		this.objectHandle = objectHandle;
	}

	@Override
	public int getObjectHandle()
	{
		return this.objectHandle;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + this.index;
		result = prime * result + ((this.nodeClass == null) ? 0 : this.nodeClass.hashCode());
		result = prime * result + this.objectHandle;
		// Hashing the parent recurses up to the root, so the cost grows with depth, and nodes with
		// the same handle under different parents hash differently.
		result = prime * result + ((this.parent == null) ? 0 : this.parent.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		BrowserUINode other = (BrowserUINode) obj;
		if (this.index != other.index)
			return false;
		if (this.nodeClass == null)
		{
			if (other.nodeClass != null)
				return false;
		} else if (!this.nodeClass.equals(other.nodeClass))
			return false;
		if (this.objectHandle != other.objectHandle)
			return false;
		// The parent comparison is recursive, so two nodes are equal only if all their ancestors
		// are equal too.
		if (this.parent == null)
		{
			if (other.parent != null)
				return false;
		} else if (!this.parent.equals(other.parent))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "UINode [index=" + this.index + ", nodeClass=" + this.nodeClass + ", bounds=" + this.bounds + ", objectHandle=" + this.objectHandle + "]";
	}

	@Override
	public boolean isPossibleSpyLinkObjectNode(IRemoteUINode delegateSpyNode, boolean includeChildSpies)
	{
		// A browser node never acts as the link point for a child spy, whatever arguments are
		// passed.
		return false;
	}

	public String getTitle()
	{
		// setAttributeProvider must be called first; until then these three getters throw
		// NullPointerException.
		return this.attributeProvider.getTitle();
	}

	public String getUrl()
	{
		return this.attributeProvider.getUrl();
	}

	public String getWebDriverWindowHandle()
	{
		return this.attributeProvider.getWebDriverWindowHandle();
	}

	public void setAttributeProvider(IBrowserUINodeAttributesProvider attributeProvider)
	{
		this.attributeProvider = attributeProvider;
	}
}
