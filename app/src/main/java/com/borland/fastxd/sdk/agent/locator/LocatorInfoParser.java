package com.borland.fastxd.sdk.agent.locator;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.util.XPathUtils;
import com.borland.fastxd.xpath.IXPathParser;
import com.borland.fastxd.xpath.XPathParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The {@link LocatorInfoParser} is responsible for parsing a given XPath locator into a list of {@link LocatorInfo}s.
 *
 */
public class LocatorInfoParser {
	private final IXPathParser parser;

	/**
	 * Constructs a {@link LocatorInfoParser} using the default parser implementation.
	 */
	public LocatorInfoParser() {
		this(new XPathParser()); 
	}
	
	/**
	 * Constructs a {@link LocatorInfoParser} using the specified parser.
	 * @param xPathParser the parser to be used.
	 */
	public LocatorInfoParser(IXPathParser xPathParser) {
		this.parser = xPathParser;
	}
	
	/**
	 * Parses the given XPath locator into a list of {@link LocatorInfo}s. The spyId and objectHandle of the LocatorInfos
	 * will be set to -1.
	 * @param xPathLocator the locator which is to be parsed.
	 * @return a list of LocatorInfos parsed from the given locator or an empty list if the given locator is empty.
	 */
	public List<LocatorInfo> parseLocatorInfosFromXPath(String xPathLocator) {
		List<LocatorInfo> result = new ArrayList<LocatorInfo>();
		Tree locatorTree = parser.parse(xPathLocator);
		for (Node locatorNode : locatorTree.getRootNodes()) {
			// Every root node must have a child holding the class name, or get(0) throws.
			Node classNameNode = locatorNode.getChildren().get(0);

			// A "/" step marks a direct child; any other step operator is treated as a descendant
			// step.
			boolean isDirectChild = locatorNode.getData().equals("/");
			String className = classNameNode.getData();
			int index = getLocatorIndex(classNameNode);
			List<LocatorAttribute> attributes = new ArrayList<LocatorAttribute>();
			addAttributes(classNameNode, attributes);
			LocatorInfo locatorInfo = createLocatorInfo(className, isDirectChild, index, attributes);
			result.add(locatorInfo);
		}
		return result;
	}
	
	/**
	 * Retrieves the index from a given {@link Node} it finds if any. In most cased it should return {@code 1} if no index was found.
	 * @param classNameNode the Node from which the index should be taken.
	 * @return the index represented by the {@code rootNode} or {@code 1} if it does not define an index.
	 */
	private int getLocatorIndex(Node classNameNode) {
		for (Node child : classNameNode.getChildren()) {
			// The first numeric child wins. isNumeric accepts long digit strings, so a value too
			// large for an int makes parseInt throw.
			if (StringUtils.isNumeric(child.getData())) {
				return Integer.parseInt(child.getData());
			}
		}

		// With no numeric child, the index defaults to 1.
		return 1;
	}

	/**
	 * Recursively adds all attributes found the tree beginning with the given {@link Node}
	 * @param startNode the current root node.
	 * @param attributes the attributes list to which the item should be added.
	 */
	private void addAttributes(Node startNode, List<LocatorAttribute> attributes) {
		// Each "=" node supplies one attribute; its left child holds the name and its right child
		// the value.
		if ("=".equals(startNode.getData())) {
			String attributeName = XPathUtils.getAttributeName(startNode.getChildren().get(0));
			String attributeValue = XPathUtils.getAttributeValue(startNode.getChildren().get(1));
			attributes.add(new LocatorAttribute(attributeName, attributeValue, true));
		} else if (XPathUtils.isAndExpression(startNode)) {
			addAttributes(startNode.getChildren().get(0), attributes);
			addAttributes(startNode.getChildren().get(1), attributes);
		} else {
			// Other nodes are walked through their children, so "=" nodes at any depth are still
			// collected.
			for (Node child : startNode.getChildren()) {
				addAttributes(child, attributes);
			}
		}
	}
	
	/**
	 * Creates a LocatorInfo for all locator information that is available. The {@code spyId} and {@code objectHandle} cannot
	 * be parsed from an xpath, so both are filled with -1.
	 * @param className the className to be used. Corresponds to the className of the original {@link TestObject} from which the xpath was generated.
	 * @param isDirectChild indicates whether the original locator from which the xpath was generated should be interpreted as a
	 * 		child of the previous item.
	 * @param index the index of the original xpath for which we create a LocatorInfo for.
	 * @param attributes the attributes of the original xpath which are transfered to the new LocatorInfo.
	 * @return the LocatorInfo which includes all properties that can be parsed from an xpath.
	 */
	private LocatorInfo createLocatorInfo(String className, boolean isDirectChild, int index, List<LocatorAttribute> attributes) {
		// -1 marks values that an xpath cannot carry.
		final int dummySpyId = -1;
		final int dummyObjectHandle = -1;
		
		LocatorInfo locatorInfo = new LocatorInfo(dummySpyId, dummyObjectHandle, className, attributes);
		locatorInfo.setIsDirectChild(isDirectChild);
		locatorInfo.setIndex(index);
		
		return locatorInfo;
	}
}
