/*
 * Shortens an XPath locator for display. It parses the text, then looks only at the last root
 * node, taken as the deepest hierarchy. If that node's first condition is an equality, the result
 * is the attribute value alone (for caption or textcontents) or "name=value". Otherwise it prints
 * that last hierarchy on its own, unless it uses relative navigation, in which case it prints the
 * whole tree. Text that fails to parse is returned as given.
 */
package com.borland.fastxd.sdk.agent.locator;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.util.XPathUtils;
import com.borland.fastxd.xpath.InvalidXPathException;
import com.borland.fastxd.xpath.XPathParser;

import java.util.List;

public class ReadableXPathPrinter {

	/**
	 * Return a readable locator for the current node.
	 * If the locator cannot be parsed, it is returned unchanged.
	 *
	 * @param locator the locator to transform
	 * @return the result
	 */
	public String getReadableLocator(String locator) {
		try {
			Tree locatorTree = new XPathParser().parse(locator);
			return getReadableLocator(locatorTree);
		} catch (InvalidXPathException e) {
			return locator;
		}
	}

	private String getReadableLocator(Tree locatorTree) {
		List<Node> rootNodes = locatorTree.getRootNodes();
		// The last entry in the root list is treated as the hierarchy that holds the target
		// object; its first child is the class name node.
		Node rootNodeForDeepestHierachy = rootNodes.get(rootNodes.size() - 1);
		Node classNameNode = rootNodeForDeepestHierachy.getChildren().get(0);

		List<Node> expressions = classNameNode.getChildren();
		// Only the first condition is examined. For example, a first condition @caption=...
		// returns just the value, while @id=... returns "id=" followed by the value.
		if (!expressions.isEmpty()) {
			Node equalsNode = expressions.get(0);
			if ("=".equals(equalsNode.getData())) {
				List<Node> children = equalsNode.getChildren();
				// getAttributeName drops the first character of the node data, so "@caption"
				// becomes "caption".
				String attributeName = getAttributeName(children.get(0));
				String attributeValue = XPathUtils.getAttributeValue(children.get(1));
				if ("caption".equalsIgnoreCase(attributeName) || "textcontents".equalsIgnoreCase(attributeName)) {
					return attributeValue;
				}
				return attributeName + "=" + attributeValue;
			}
		}

		// The deepest hierarchy is printed as a tree of its own, and its leading slashes are
		// removed, so "//PushButton" becomes "PushButton".
		String lastHierarchyLocator = new XPathParser().toXPath(new Tree(rootNodeForDeepestHierachy));
		while (lastHierarchyLocator.startsWith("/")) {
			// strip leading slashes
			lastHierarchyLocator = lastHierarchyLocator.substring(1);
		}

		// A shortened form only makes sense if the last hierarchy does not step relative to nodes
		// matched by the earlier hierarchies.
		if (shouldUseLastHierarchyLocator(lastHierarchyLocator)) {
			return lastHierarchyLocator;
		}
		// couldn't shorten locator, return original one:
		return new XPathParser().toXPath(locatorTree);
	}

	/**
	 * Returns false when the text is exactly ".." or contains an ancestor, following-sibling or
	 * preceding-sibling axis.
	 */
	private boolean shouldUseLastHierarchyLocator(String lastHierarchyLocator) {
		return !(
				lastHierarchyLocator.equals("..") ||
						lastHierarchyLocator.contains("ancestor::") ||
						lastHierarchyLocator.contains("following-sibling::") ||
						lastHierarchyLocator.contains("preceding-sibling::")
		);
	}

	private String getAttributeName(Node attributeNode) {
		return attributeNode.getData().substring(1);
	}
}
