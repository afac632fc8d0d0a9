package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.xpath.IXPathParser;
import com.borland.fastxd.xpath.InvalidXPathException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Check if {@link com.borland.fastxd.common.types.LocatorInfo LocatorInfos} match.
 * <p>
 *     Uniqueness of a locator is either decided using index or attributes.
 *     A single LocatorInfo consists of a class name and an index. Additional attributes are part of the class name node in the tree.
 * </p>
 *
 * <br>
 *
 * <p>
 *      <strong>How does matching on indexes work?</strong>
 *      <ul>
 *          <li>
 *              A single LocatorInfo matches another LocatorInfo: If the class name matches and the indexes are
 *              the same (see {@link #isSameIndex(int, int) isSameIndex}).
 *          </li>
 *          <li>
 *              Hierarchy of  locator matches another hierarchy of locator, if every next object, starting from the leaf of both locators matches.
 *          </li>
 *      </ul>
 * </p>
 *
 * <br>
 *
 * <p>
 *     <strong>How does matching on attributes work?</strong>
 * <ul>
 *     <li>
 *         Both locators contain same root.
 *     </li>
 *     <li>
 *         Leaf elements of locators have the same className.
 *     </li>
 *     <li>
 *         If the object map entry has no attributes, the recorded locator must not have attributes required for uniqueness.
 *     </li>
 *     <li>
 *         Otherwise the recorded attributes must match the attributes of the object map entry.
 *     </li>
 * </ul>
 * </p>
 *
 */

public class LocatorAttributeBasedMergeHeuristic {

	private final IXPathParser mXPathParser;
	private final AttributeMatcher mAttributeMatcher;
	private final Logger mLogger = LoggerFactory.getLogger(getClass());

	public LocatorAttributeBasedMergeHeuristic(
			IXPathParser xpathParser, AttributeMatcher attributeMatcher) {
		mXPathParser = xpathParser;
		mAttributeMatcher = attributeMatcher;
	}

	/**
	 * Checks if the recorded locator and a locator from the object map are identical.
	 *
	 * @param objectMapLocator the locator {@link ObjectMapEntry} from the object map
	 * @param recordedLocator the recorded locator from the application under test
	 * @return true if they are identical
	 */
	public boolean matches(final ObjectMapEntry objectMapLocator,
			final List<LocatorInfo> recordedLocator) {
		Tree objectMapTree = null;
		try {
			// Parsing goes through the injected parser, which may return a shared cached tree, so
			// the tree is only read here.
			objectMapTree = mXPathParser.parse(objectMapLocator.getLocator());
		} catch (InvalidXPathException e) {
			// Ignore invalid locators during recording
			mLogger.debug(
					"Ignoring invalid object map locator during matching recorded locators.",
					e);
			return false;
		}

		// The hierarchy of the complete locator has to have the same depth.
		if (objectMapTree.getRootNodes().size() != recordedLocator.size()) {
			return false;
		}

		// Walks from leaf to root so mismatches in the most specific part end the check early.
		for (int i = objectMapTree.getRootNodes().size() - 1; i >= 0; i--) {
			final LocatorInfo recordedLocatorInfo = recordedLocator.get(i);
			Node objectMapRootNode_withoutIndex = objectMapTree.getRootNodes()
					.get(i);

			// the first child of the root node is the className Node
			Node objectMapClassNameNode = objectMapRootNode_withoutIndex.getChildren().get(0);
			// check the className
			if (!matchesClassName(recordedLocatorInfo, objectMapClassNameNode)) {
				return false;
			}
			if (!matchesRootNode(recordedLocatorInfo,
					objectMapRootNode_withoutIndex)) {
				return false;
			}
			// Despite its name, this is the object map entry's own locator info at the same depth,
			// not a recorded one.
			LocatorInfo recordedLocatorInfoWithoutAttributes = objectMapLocator.getLocatorInfos().get(i);
			if (!isSameIndex(recordedLocatorInfo.getIndex(), recordedLocatorInfoWithoutAttributes.getIndex()))
				return false;

			// With no stored attributes only the index identifies the entry, so any recorded
			// attribute required for uniqueness rules out a match.
			if (recordedLocatorInfoWithoutAttributes.getAttributes().isEmpty()) {
				// Object map only contains locator with index. This is only allowed if there is no attribute marked as "usedForUniqueness"
				for (LocatorAttribute attribute : recordedLocatorInfo.getAttributes()) {
					if (attribute.isRequiredForUniqueness()) {
						return false;
					}
				}
			} else {
				// check deep matching of the attributes
				if (!matchesAttributes(objectMapClassNameNode, recordedLocatorInfo)) {
					return false;
				}

			}
		}

		return true;
	}

	/**
	 * Checks if two indices are valid for relation to each other.
	 *
	 * @param index1 first index
	 * @param index2 second index
	 * @return true, if index1 is the same index as index2,
	 * or if both indexes are less than or equal to 1.
	 */
	private boolean isSameIndex(final int index1, final int index2) {
		if (index1 == index2) {
			return true;
		}

		/*
		 * Indexes equal to 1 can be interpreted as
		 * "don't use an index", which means "match every object".
		 * This is the same as using index = -1.
		 */

		if (index1 <= 1 && index2 <= 1) {
			return true;
		}

		return false;
	}

	/**
	 * @param objectMapClassNameNode The ObjectMap Node for the Displayed attributes
	 * @param recordedLeafLocator The recorded locator info
	 * @return true, if the recorded attributes match the attributes of the object map node.
	 */
	private boolean matchesAttributes(
			final Node objectMapClassNameNode, final LocatorInfo recordedLeafLocator) {
		List<LocatorAttribute> attributesForMatching = recordedLeafLocator
				.getAttributes();
		return mAttributeMatcher.matchesAttributes(objectMapClassNameNode, new LocatorWrapper(attributesForMatching));
	}

	/**
	 * Compares the first root node of the recorded locator with the given object map root node.
	 *
	 * @param recordedLeafLocator the recorded locator info
	 * @param objectMapFirstRootNode the root node from the object map
	 * @return true, if both nodes have the same string representation, otherwise false.
	 */
	private boolean matchesRootNode(final LocatorInfo recordedLeafLocator,
			final Node objectMapFirstRootNode) {
		final Node recordedRootNode = recordedLeafLocator.getTree().getRootNodes().get(0);
		return recordedRootNode.toString().equals(objectMapFirstRootNode.toString());
	}

	private boolean matchesClassName(final LocatorInfo recordedLeafLocator,
																	 final Node objectMapClassNameNode) {
		return recordedLeafLocator.getClassName().equals(objectMapClassNameNode.toString());
	}
}
