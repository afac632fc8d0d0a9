package com.borland.fastxd.sdk.agent.locator;

import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.util.XPathUtils;
import com.borland.fastxd.sdk.agent.classmap.IClassDefinition;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.xpath.XPathParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits locators and their hierarchies
 *
 */
public class LocatorHierarchySplitter {
	private final IClassMap mClassMap;
	private final XPathParser mParser;

	/**
	 * Constructs a {@link LocatorHierarchySplitter} using the specified {@link IClassMap}.
	 * @param classMap the {@link IClassMap} to be used.
	 */
	public LocatorHierarchySplitter(IClassMap classMap) {
		this.mClassMap = classMap;
		this.mParser = new XPathParser();
	}

	/**
	 * Splits the hierarchy of a locator which is fully described by a list of {@link LocatorInfo}s in separate hierarchy lists.
	 * Hierarchies will be separated after a {@link LocatorInfo} that starts a new hierarchy.
	 * @param locator the list of {@link LocatorInfo}s which describe a locator that should be separated in hierarchy levels
	 * @return the specified locator split into separate hierarchy lists
	 */
	public List<List<LocatorInfo>> splitHierchies(List<LocatorInfo> locator) {
		List<List<LocatorInfo>> result = new ArrayList<List<LocatorInfo>>();
		List<LocatorInfo> fragment = new ArrayList<LocatorInfo>();
		// The item that starts a hierarchy stays at the end of its own fragment, and the next
		// fragment starts after it.
		for (LocatorInfo info : locator) {
			fragment.add(info);
			// if an item indicates a new hierarchy, start a new hierarchy
			if (startsNewHierarchy(info.getClassName())) {
				result.add(fragment);
				fragment = new ArrayList<LocatorInfo>();
			}
		}
		// A trailing fragment is added only if it is non-empty, so a locator that ends on a
		// hierarchy starter gives no empty list, and an empty input gives an empty result.
		if (fragment.size() > 0) {
			result.add(fragment);
		}
		return result;
	}

	/**
	 * This method is used to retrieve a list of locators from a full locator string. Locators will be separated
	 * after each sub locator whose class starts a new hierarchy.
	 * @param locator the full locator string that should be separated in hierarchy levels
	 * @return the specified locator split into separate hierarchy lists
	 */
	public List<String> splitHierchies(String locator) {
		Tree locatorTree = mParser.parse(locator);
		List<Node> subLocators = locatorTree.getRootNodes();
		List<String> result = new ArrayList<String>();

		// copy sub locators for every sub hierarchy into a single locator
		int lastSplitPosition = 0;
		// The last sub-locator is never checked, because whatever it is, it closes the final part.
		for (int i = 0; i < subLocators.size() - 1; i++) {
			if (startsNewHierarchy(extractClassName(subLocators.get(i)))) {
				// The sub-list is a view over the parsed nodes, with the splitting node included
				// at its end.
				result.add(combine(subLocators.subList(lastSplitPosition, i + 1)));
				lastSplitPosition = i + 1;
			}
		}

		// Always runs, so even an empty root list gives one entry, built from an empty sub-list.
		result.add(combine(subLocators.subList(lastSplitPosition, subLocators.size())));

		return result;
	}

	/**
	 * Combines a list of locator trees to a single locator.
	 * @param subLocators the locators to be combined
	 * @return the combined locator
	 */
	private String combine(List<Node> subLocators) {
		return mParser.toXPath(new Tree(subLocators));
	}

	/**
	 * Specifies whether the specified className starts a new hierarchy level or not. This is the case for a fixed set
	 * of application and window classes and for every class implementing {@code Moveable}.
	 * @param className the className to be checked. That can be any className, because for classList information we use the
	 *            {@code classMap} passed in the constructor.
	 * @return {@code true} if the given className indicates that a new hierarchy list should be started
	 *         for the locator portion, {@code false} otherwise
	 */
	public boolean startsNewHierarchy(String className) {
		// These fixed class names split without any lookup in the class map; the names must match
		// exactly, including case.
		if ("BrowserApplication".equals(className)) {
			return true;
		}
		
		if ("BrowserWindow".equals(className)) {
			return true;
		}
		
		if("FlexApplication".equals(className)) {
			return true;
		}
		if("SparkApplication".equals(className)) {
			return true;
		}
		if("AppletContainer".equals(className)) {
			return true;
		}		
		if("OracleFormsApplication".equals(className)) {
			return true;
		}
		
		if("SLApplication".equals(className)) {
			return true;
		}
		
		if ("MobileDevice".equals(className)) {
			return true;
		}
		
		if ("MainWin".equals(className)) {
			return true;
		}

		final IClassDefinition classDefinition = mClassMap.findClass(className);
		// A class the map does not know never starts a hierarchy unless its name is one of the
		// fixed names above.
		if( classDefinition == null ) {
			return false;
		}
		return classDefinition.implementsInterface("Moveable");
	}

	/**
	 * Extracts the className of the root node.
	 *
	 * @param subLocator the locator from which the className should be extracted
	 * @return the className of the root node
	 */
	private String extractClassName(final Node subLocator) {
		return XPathUtils.getLocatorClassName(subLocator);
	}
}
