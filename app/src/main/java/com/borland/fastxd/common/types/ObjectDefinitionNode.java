package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a hierarchy of object definitions, e.g. a GUI object with its child objects; adding
 * a child makes this node its parent.
 */
public class ObjectDefinitionNode implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final ObjectDefinition mObjectDefinition;
	private final List<ObjectDefinitionNode> mChildren = new ArrayList<ObjectDefinitionNode>();
	private ObjectDefinitionNode mParent;

	public ObjectDefinitionNode(ObjectDefinition objectDefinition)
	{
		mObjectDefinition = objectDefinition;
	}

	public ObjectDefinitionNode(ObjectDefinition objectDefinition, List<ObjectDefinitionNode> children)
	{
		mObjectDefinition = objectDefinition;
		// A null list throws NullPointerException. Each child gets this node as parent.
		for (ObjectDefinitionNode child : children)
		{
			addChild(child);
		}
	}

	public ObjectDefinition getObjectDefinition()
	{
		return mObjectDefinition;
	}

	public List<ObjectDefinitionNode> getChildren()
	{
		return mChildren;
	}

	public void addChild(ObjectDefinitionNode child)
	{
		mChildren.add(child);
		// A child already under another node stays in that node's list. Only mParent follows the
		// latest add.
		child.mParent = this;
	}

	/**
	 * @return the node this one was added to, or null for a top node
	 */
	public ObjectDefinitionNode getParent()
	{
		return mParent;
	}

	@Override
	public int hashCode()
	{
		// Uses ObjectDefinition's hash, which covers only handle and spy id, plus the children
		// recursively. The parent is left out.
		return 31 * (mObjectDefinition == null ? 0 : mObjectDefinition.hashCode()) + mChildren.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		ObjectDefinitionNode other = (ObjectDefinitionNode) obj;
		return (mObjectDefinition == null ? other.mObjectDefinition == null : mObjectDefinition.equals(other.mObjectDefinition))
			&& mChildren.equals(other.mChildren);
	}
}
