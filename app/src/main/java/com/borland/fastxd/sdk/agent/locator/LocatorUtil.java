package com.borland.fastxd.sdk.agent.locator;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.objectmap.ObjectAttribute;
import com.borland.fastxd.sdk.common.util.WebDriverLocatorStringUtil;
import com.borland.fastxd.xpath.XPathParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Contains utility methods to convert a list of {@link LocatorInfo} to a locator.
 *
 */
public class LocatorUtil {
	
	/**
	 * Shared by every call to extractClassNameFromLocator, so concurrent use depends on the parser
	 * holding no per-parse state.
	 */
	private static final XPathParser X_PATH_PARSER = new XPathParser();

	private LocatorUtil() {
		// prevent client from instantiating this class
	}

	/**
	 * Rules are applied one after another in map iteration order, so a later rule also rewrites
	 * text produced by an earlier one.
	 */
	private static String escape(String locator, LocatorOptions options) {
		for (Map.Entry<String, String> entry : options.getEscapeRules().entrySet()) {
			locator = locator.replace(entry.getKey(), entry.getValue());
		}
		return locator;
	}

	/**
	 * Converts class names.
	 */
	public interface IClassNameConverter {
		/**
		 * Converts a class name.
		 * @param className the class name to convert.
		 * @return the converted class name, the same instance if no conversion is needed.
		 */
		String convert(String className);
	}

	/**
	 * Class name converter that doesn't do anything.
	 */
	static class NullConverter implements IClassNameConverter {
		private static IClassNameConverter sInstance;

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String convert(String className) {
			return className;
		}

		/**
		 * Gets the default instance.
		 * @return the instance.
		 */
		public static IClassNameConverter getInstance() {
			if (sInstance == null) {
				sInstance = new NullConverter();
			}
			return sInstance;
		}
	}

	/**
	 * Gets the locator for a single {@link LocatorInfo}, using the <code>options</code> and the <code>converter</code>.
	 * @param locatorInfo the locatorInfo to use.
	 * @param options the locator options to use.
	 * @param converter the class name converter to use.
	 * @return the locator.
	 */
	public static String getLocator(LocatorInfo locatorInfo, LocatorOptions options, IClassNameConverter converter) {
		return getLocatorImpl(locatorInfo, options, converter);
	}

	private static String getLocatorImpl(LocatorInfo locatorInfo, LocatorOptions options, IClassNameConverter converter) {
		final List<LocatorAttribute> attributes = locatorInfo.getAttributes();
		List<LocatorAttribute> requiredAttributes = getRequiredAttributes(attributes);

		StringBuilder locator = new StringBuilder();
		locator.append(locatorInfo.isDirectChild() ? "/" : "//");

		final String className = converter.convert(locatorInfo.getClassName());
		locator.append(className);

		if (requiredAttributes.size() > 0) {
			final StringBuilder predicate = new StringBuilder();
			final Iterator<LocatorAttribute> it = requiredAttributes.iterator();
			while (it.hasNext()) {
				final LocatorAttribute requiredAttribute = it.next();
				final String attributeValue = requiredAttribute.getShortenedValue();
				// A null shortened value adds no condition and no " and " separator.
				if (attributeValue != null) {
					if (predicate.length() > 0) {
						predicate.append(" and ");
					}
					predicate.append("@").append(requiredAttribute.getName()).append("=").append(quoteAttributeValue(attributeValue));
				}
			}
			if (predicate.length() > 0) {
				locator.append("[").append(predicate).append("]");
			}
		}
		// Index 1 is the default position and is left out; 0 and negative indexes are also
		// omitted.
		if (locatorInfo.getIndex() > 1) {
			locator.append("[").append(locatorInfo.getIndex()).append("]");
		}
		// Escaping runs on the whole step, so the rules also reach slashes, brackets and quotes
		// added here, not just attribute values.
		return escape(locator.toString(), options);
	}

	/**
	 * Picks the quote character the value lacks: ab becomes 'ab', and it's becomes "it's". A value
	 * holding both kinds has each single quote replaced by '?'.
	 */
	private static String quoteAttributeValue(String attributeValue) {
		if (!attributeValue.contains("'")) {
			return "'"+attributeValue+"'";
		}
		// else "'" is in the attribute value:
		if (!attributeValue.contains("\"")) {
			return "\""+attributeValue+"\"";
		}
		// else already contains '" => invalid XPath anyway (we currently don't support a concat() function)
		return "'"+(attributeValue.replace('\'','?'))+"'";
	}

	/**
	 * Gets the locator for a list of {@link LocatorInfo}.
	 * @param locatorInfos the locatorInfos.
	 * @return the locator.
	 */
	public static String getLocator(List<LocatorInfo> locatorInfos) {
		return getLocator(locatorInfos, LocatorOptions.DEFAULT, NullConverter.getInstance());
	}

	/**
	 * Returns the "plain" locator for an recorded Object
	 */
	public static String getLocator(RecordedObject recordedObject) {
		if (recordedObject.hasWebDriverLocator()) {
			List<LocatorInfo> webDriverLocator = recordedObject.getWebDriverLocator();
			return WebDriverLocatorStringUtil.createWebDriverLocatorString(webDriverLocator);
		}

		String objectMapId = recordedObject.getObjectMapId();
		List<LocatorInfo> locatorInfos = recordedObject.getLocatorInfosAfterObjectMapId();
		if (recordedObject.hasObjectMapId()) {
			// object map id is the base of the locator
			if (locatorInfos.isEmpty()) {
				return objectMapId;
			} else {
				return objectMapId + "." + getLocator(locatorInfos);
			}
		} else {
			return getLocator(locatorInfos);
		}
	}

	/**
	 * Gets the locator for a list of {@link LocatorInfo}, using the <code>options</code> and the <code>converter</code>.
	 * @param locatorInfos the locatorInfos.
	 * @param options the locator options to use.
	 * @param converter the class name converter to use.
	 * @return the locator.
	 */
	public static String getLocator(List<LocatorInfo> locatorInfos, LocatorOptions options, IClassNameConverter converter) {
		// Steps are concatenated in list order, and an empty list yields the empty string.
		String locator = "";
		for (LocatorInfo locatorInfo : locatorInfos) {
			locator+=getLocatorImpl(locatorInfo, options, converter);
		}
		return locator;
	}

	private static List<LocatorAttribute> getRequiredAttributes(List<LocatorAttribute> attributes) {
		List<LocatorAttribute> requiredAttributes = new ArrayList<>();
		for (LocatorAttribute attribute : attributes) {
			if (attribute.isRequiredForUniqueness()) {
				requiredAttributes.add(attribute);
			}
		}
		return requiredAttributes;
	}

	/**
	 * The result list keeps the order of subLocators, one string per sub-locator, each built with
	 * the default options and no class name conversion.
	 */
	public static List<String> getLocators(List<List<LocatorInfo>> subLocators) {
		ArrayList<String> subLocatorStrings = new ArrayList<>(subLocators.size());
		for (List<LocatorInfo> locator : subLocators) {
			subLocatorStrings.add(getLocator(locator));
		}
		return subLocatorStrings;
	}

	/**
	 * Attributes with a null or empty value are dropped; every element must be a LocatorAttribute
	 * or the cast fails.
	 */
	public static List<ObjectAttribute> retrieveObjectAttributes(LocatorInfo locatorInfo) {
		List attributes = locatorInfo.getAttributes();
		List<ObjectAttribute> retval = new ArrayList<>();
		for (Object locatorAttribute : attributes) {
			LocatorAttribute attribute = (LocatorAttribute) locatorAttribute;
			if (!StringUtils.isEmpty(attribute.getValue())) {
				retval.add(new ObjectAttribute(attribute.getName(), attribute.getValue()));
			}
		}
		return retval;
	}

	public static List<LocatorInfo> parseLocator(String locator) {
		return new LocatorInfoParser().parseLocatorInfosFromXPath(locator);
	}

	/**
	 * Expects at least one root node that has a class name child, otherwise get(0) throws.
	 */
	public static Integer removeIndexFromLocator(Tree hierarchyLocator) {
		Node root = hierarchyLocator.getRootNodes().get(0);
		Node classNameNode = root.getChildren().get(0);

		return removeIndexFromClassNameNode(classNameNode);
	}

	/**
	 * Takes off a trailing numeric condition and returns it zero-based, so [3] gives 2. It returns
	 * null when the last condition is not numeric or there are no conditions, and then the node is
	 * left unchanged.
	 */
	public static Integer removeIndexFromClassNameNode(Node classNameNode) {
		List<Node> conditionNodes = classNameNode.getChildren();
		if (conditionNodes.isEmpty()) {
			return null;
		}

		Node possibleIndexNode = conditionNodes.get(conditionNodes.size() - 1);
		String condition = possibleIndexNode.getData();
		if (StringUtils.isNumeric(condition)) {
			// The children become a subList view of the original list rather than a copy.
			classNameNode.setChildren(conditionNodes.subList(0, conditionNodes.size() - 1));
			return Integer.valueOf(condition) - 1;
		}

		return null;
	}

	/**
	 * Reads the last hierarchy step; a step without children yields "".
	 */
	public static String extractClassNameFromLocator(String locator) {
		Tree locatorTree = X_PATH_PARSER.parse(locator);
		Node bottomMostLocator = locatorTree.getRootNodes().get(locatorTree.getRootNodes().size() - 1);
		List<Node> children = bottomMostLocator.getChildren();
		if (children.isEmpty()) {
			return "";
		}
		return getClassName(bottomMostLocator);
	}

	public static String getClassName(Node subLocator) {
		Node classNameNode = getClassNameNode(subLocator);
		return classNameNode.getData();
	}

	/**
	 * The class name is always the first child of a sub-locator node, so a step without children
	 * throws.
	 */
	public static Node getClassNameNode(Node subLocator) {
		return subLocator.getChildren().get(0);
	}
}
