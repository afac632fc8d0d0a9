package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of root {@link Node}s with the nodes below them, e.g. a parsed locator with one
 * root per step, or the items of a tree control.
 */
public class Tree implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final List<Node> mRootNodes = new ArrayList<Node>();

	public Tree()
	{
	}

	public Tree(Node rootNode)
	{
		mRootNodes.add(rootNode);
	}

	public Tree(List<Node> rootNodes)
	{
		mRootNodes.addAll(rootNodes);
	}

	public List<Node> getRootNodes()
	{
		return mRootNodes;
	}

	public Node addRoot(Node rootNode)
	{
		mRootNodes.add(rootNode);
		return rootNode;
	}

	public Node addRoot(String data)
	{
		return addRoot(new Node(data));
	}

	/**
	 * @return the last root node, or null if the tree is empty
	 */
	public Node getLastRootNode()
	{
		return mRootNodes.isEmpty() ? null : mRootNodes.get(mRootNodes.size() - 1);
	}

	/**
	 * @return all nodes of the tree depth first: each node before its children, the roots in
	 *         their order
	 */
	public List<Node> getNodes()
	{
		List<Node> nodes = new ArrayList<Node>();
		for (Node rootNode : mRootNodes)
		{
			collect(rootNode, nodes);
		}
		return nodes;
	}

	private static void collect(Node node, List<Node> nodes)
	{
		nodes.add(node);
		for (Node child : node.getChildren())
		{
			collect(child, nodes);
		}
	}

	@Override
	public int hashCode()
	{
		return mRootNodes.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return mRootNodes.equals(((Tree) obj).mRootNodes);
	}

	@Override
	public String toString()
	{
		return mRootNodes.toString();
	}
}
