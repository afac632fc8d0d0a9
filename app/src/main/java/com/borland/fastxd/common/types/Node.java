package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A node of a {@link Tree}: a text and the child nodes below it, e.g. one step or operator of a
 * parsed locator. Adding a child makes this node its parent.
 */
public class Node implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mData;
	private List<Node> mChildren = new ArrayList<Node>();
	private Node mParent;

	public Node(String data)
	{
		mData = data;
	}

	public String getData()
	{
		return mData;
	}

	public void setData(String data)
	{
		mData = data;
	}

	public List<Node> getChildren()
	{
		return mChildren;
	}

	/**
	 * Replaces the children; a null list leaves the node without children.
	 */
	public void setChildren(List<Node> children)
	{
		// The new list is made before the children are added, so passing this node's own
		// getChildren() list still re-adds its children.
		mChildren = new ArrayList<Node>();
		if (children != null)
		{
			addChildren(children);
		}
	}

	public Node addChild(Node child)
	{
		mChildren.add(child);
		// A child already under another node stays in that node's list. Only mParent moves to the
		// latest node.
		child.mParent = this;
		return child;
	}

	public void addChildren(List<Node> children)
	{
		for (Node child : children)
		{
			addChild(child);
		}
	}

	/**
	 * @return the node this one was last added to, or null for a root
	 */
	public Node getParent()
	{
		return mParent;
	}

	/**
	 * @return the ancestors of this node, the root first and the parent last
	 */
	public List<Node> getParents()
	{
		LinkedList<Node> parents = new LinkedList<Node>();
		for (Node parent = mParent; parent != null; parent = parent.mParent)
		{
			parents.addFirst(parent);
		}
		return parents;
	}

	/**
	 * @return a copy of this node and all nodes below it; the copy has no parent
	 */
	public Node deepyCopy()
	{
		Node copy = new Node(mData);
		for (Node child : mChildren)
		{
			// Copies keep the order of the children and get the copy as parent; the data strings
			// are shared.
			copy.addChild(child.deepyCopy());
		}
		return copy;
	}

	@Override
	public int hashCode()
	{
		// Parents are left out of hash and equals, which keeps both from looping back through the
		// parent link. Children are hashed recursively.
		return 31 * (mData == null ? 0 : mData.hashCode()) + mChildren.hashCode();
	}

	/**
	 * Nodes are equal when their texts and their children are equal; parents are not compared.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Node other = (Node) obj;
		return (mData == null ? other.mData == null : mData.equals(other.mData)) && mChildren.equals(other.mChildren);
	}

	/**
	 * For example "a(b, c(d))".
	 */
	@Override
	public String toString()
	{
		if (mChildren.isEmpty())
		{
			// Null data prints as "null".
			return String.valueOf(mData);
		}
		StringBuilder sb = new StringBuilder(String.valueOf(mData)).append("(");
		for (int i = 0; i < mChildren.size(); i++)
		{
			sb.append(i > 0 ? ", " : "").append(mChildren.get(i));
		}
		return sb.append(")").toString();
	}
}
