package com.borland.fastxd.sdk.agent.locator;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.xpath.IXPathParser;
import com.borland.fastxd.xpath.InvalidXPathException;
import com.borland.fastxd.xpath.XPathParser;

import java.util.List;

/**
 * A locator className extractor which assumes that in a locator the last item always denotes the actual className of the object
 */
public class LocatorClassNameExtractor {
	private final IXPathParser mXPathParser;
	private final IClassMap mClassMap;

	/**
	 * Constructs a {@link LocatorClassNameExtractor} using the specified classMap and class type.
	 * @param classMap the classMap used to retrieve class information
	 */
	public LocatorClassNameExtractor(IClassMap classMap) {
		this(classMap, new XPathParser());
	}

	/**
	 * Constructs a {@link LocatorClassNameExtractor} using the specified classMap and class type.
	 * @param classMap the classMap used to retrieve class information
	 * @param xPathParser the parser to use for locators
	 */
	public LocatorClassNameExtractor(IClassMap classMap, IXPathParser xPathParser) {
		this.mClassMap = classMap;
		this.mXPathParser = xPathParser;
	}

	/**
	 * Extracts the determined className of the TestObject described by the specified locator. The locator is treated as if
	 * it describes the whole application context (starting from an {@code "AppRoot"} or {@code "DomDocument"}). If the
	 * determined className is not defined in the classMap given in the constructor a more general class name is returned.
	 *
	 * @param fullLocator the fully qualified xpath locator from which the className should be extracted
	 * @return the className which is used by the specified locator
	 */
	public String extractKnownClassName(String fullLocator) {
		return extractClassNameImpl(fullLocator, true);
	}

	/**
	 * Extracts the determined className of the TestObject described by the specified locator. Note that the locator is
	 * treated as if it describes a control only, so the described control is expected to be dependent on its surroundings
	 * in order to be looked up. The extracted className is returned without checking wether it is defined in teh classMap
	 * given in the constructor.<br>
	 * This method is mainly used to extract the className of documents specified by locators, e.g. {@code "BrowserWindwow.."}.
	 *
	 * @param locator the fully qualified xpath locator from which the className should be extracted
	 * @return the className described by the locator
	 */
	public String extractLocatorClassName(String locator) {
		return extractClassNameImpl(locator, false);
	}

	/**
	 * Extracts the determined className of the TestObject described by the specified locator.
	 *
	 * @param locator the fully qualified xpath locator from which the className should be extracted
	 * @param ensureClassNameIsFoundInClassMap if {@code true} and the classname read from {@code locator} is not
	 *            registered in {@code classMap}, a more general class standing in for it will be returned
	 * @return the className which is used by the specified locator, or {@code "TestObject"} if the locator is invalid
	 */
	private String extractClassNameImpl(String locator, boolean ensureClassNameIsFoundInClassMap) {
		try {
			// An InvalidXPathException thrown here or by any parse step below ends up as
			// "TestObject".
			final Tree locatorTree = mXPathParser.parse(locator);
			final String classNameFromLocator = extractClassName(locatorTree);
			
			if (!ensureClassNameIsFoundInClassMap) {
				return classNameFromLocator;
			}
			
			// A class the map knows about is returned exactly as it was written in the locator.
			if (mClassMap.findClass(classNameFromLocator) != null) {
				return classNameFromLocator;
			}			

			// Unknown tag names are matched ignoring case and mapped to a fixed Dom class; the
			// chain is checked top to bottom.
			if ("a".equals(classNameFromLocator.toLowerCase())) {
				return "DomLink";

			} else if ("form".equals(classNameFromLocator.toLowerCase())) {
				return "DomForm";

			} else if ("table".equals(classNameFromLocator.toLowerCase())) {
				return "DomTable";

			} else if ("tr".equals(classNameFromLocator.toLowerCase())) {
				return "DomTableRow";

			} else if ("textarea".equals(classNameFromLocator.toLowerCase())) {
				return "DomTextField";

			} else if ("button".equals(classNameFromLocator.toLowerCase())) {
				return "DomButton";

			} else if (!containsBrowserWindow(locatorTree)) {
				// there seem to be other classes that can occur in the map even if we cannot find them, e.g. 'TestObject'
				return "TestObject";
			}

		} catch (InvalidXPathException e) {
			// if we can't evaluate the xpath extract for uses as test object, let's move on with something less specific
			return "TestObject";
		}
		// This is reached only when the locator has a BrowserWindow step but the tag is unknown
		// and not one of the listed tags.
		return "DomElement";
	}

	/**
	 * Extracts the className of a {@link TestObject} specified by the given locator.
	 * @param locatorTree the locator tree to be parsed
	 * @return the className of the current locator.
	 */
	private String extractClassName(Tree locatorTree) {
		// The last root node is taken as the target object. A tree with no root nodes makes
		// get(-1) throw.
		final Node lastRootNode = locatorTree.getRootNodes().get(locatorTree.getRootNodes().size() - 1);
		return getClassName(lastRootNode);
	}

	/**
	 * Evaluates whether the specified {@link Tree} includes a {@link TestObject} with
	 * classname equal with {@code "BrowserWindow"}.
	 * @param locatorTree the locator tree to be checked
	 * @return {@code true} if the specified locatorTree includes a {@link TestObject}
	 * 		with className {@code "BrowserWindow"}, {@code false} otherwise.
	 */
	private boolean containsBrowserWindow(Tree locatorTree) {
		List<Node> rootNodes = locatorTree.getRootNodes();
		for (Node rootNode : rootNodes) {
			// The match ignores case, unlike the exact checks in LocatorHierarchySplitter.
			if ("BrowserWindow".equalsIgnoreCase(getClassName(rootNode))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Gets the className of the {@link TestObject} represented by the given {@code rootNode}.
	 * @param rootNode
	 *            the root node
	 * @return the className of the {@link TestObject} represented by the given {@code rootNode}.
	 */
	private String getClassName(Node rootNode) {
		return LocatorUtil.getClassName(rootNode);
	}
}
