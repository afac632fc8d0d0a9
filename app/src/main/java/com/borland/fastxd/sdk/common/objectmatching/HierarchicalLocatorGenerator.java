/*
 * Builds a recorded locator for a UI object, first asking an optional proposal provider for an
 * object map id and then building a chain of locator steps. The chain is built bottom-up. At each
 * level the code picks the attribute that leaves the fewest other matching objects under the
 * top-level object. While too many matches remain, it climbs to an ancestor that can act as an
 * anchor. The candidates are then reversed to run top-down and weighted by how ambiguous they are,
 * and the cheapest starting level is kept; steps that are still ambiguous get an index. All steps
 * share the configuration (attribute priorities, suitability checks, sibling limit, spy search),
 * and LocatorInfo objects are changed in place.
 */
package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Tree;
import com.borland.util.NullCheck;
import com.borland.util.ValueWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HierarchicalLocatorGenerator implements ILocatorGenerator {

    static final Logger LOGGER = LoggerFactory.getLogger(HierarchicalLocatorGenerator.class);

    /**
     * Caps how many times the chain walk climbs to a new anchor; because the check runs before
     * each level is added, a chain holds at most five steps, the target included.
     */
    private static final int MAX_DEPTH = 5;
    /**
     * Supplies attribute priority lists, suitability checks, the sibling limit and the spy used
     * for every find.
     */
    private final HierarchicalLocatorAttributeConfiguration mConfiguration;
    /**
     * May be null; generateWithProposalFromObjectMap then yields no object map id, so only the
     * hierarchical chain is recorded.
     */
    private final ILocatorProposalProvider mlocatorProposalProvider;

    /**
     * One level of the candidate chain. standaloneWeight is how many other objects match this
     * level's locator from the top-level object. weightWithParent is how many of those remain
     * below the ancestor chosen as the next level up, that is, the ambiguity left when this level
     * is searched under the previous chain step.
     */
    private static class LocatorInfoContainer {
        LocatorInfo locatorInfo;
        int standaloneWeight;
        int weightWithParent;
        IObjectHandler object;

        public LocatorInfoContainer(LocatorInfo locatorInfo, int standaloneWeight, int numberOfSiblingsWithParent, IObjectHandler handle) {
            this.locatorInfo = locatorInfo;
            this.standaloneWeight = standaloneWeight;
            this.weightWithParent = numberOfSiblingsWithParent;
            this.object = handle;
        }
    }

    public HierarchicalLocatorGenerator(
            HierarchicalLocatorAttributeConfiguration locatorAttributeConfiguration,
            ILocatorProposalProvider locatorProposalProvider) {
        // The configuration must be non-null; the proposal provider below may be null.
        mConfiguration = NullCheck.checkNotNull(locatorAttributeConfiguration);
        mlocatorProposalProvider = locatorProposalProvider;
    }

    /**
     * The result list may hold an object map id, followed by the locator chain steps.
     */
    @Override
    public RecordedObject generateLocator(
            IObjectHandler spyTopLevelHandler,
            IObjectHandler objectHandler,
            boolean isTopLevelObject,
            LocatorGenerationMode locatorGenerationMode) {
        List<Object> result = new ArrayList<>();

        // If possible, generate an objectmap locator
        if (locatorGenerationMode != LocatorGenerationMode.LocatorOnly) {
            // The object map lookup uses the full attribute list (cTotal true), flattened to a
            // name-to-value map for the provider.
            ObjectDefinition objectDefinition =
                    objectHandler.getObjectDefinition(false, mConfiguration.getCustomAttributes());
            List<LocatorAttribute> attributes = this.retrieveAttributes(objectHandler, true);
            final Map<String, Object> values = new HashMap<>();
            for (LocatorAttribute attribute : attributes) {
                values.put(attribute.getName(), attribute.getValue());
            }
            String objectMapId =
                    generateWithProposalFromObjectMap(
                            objectDefinition.createObjectHandle(), objectHandler.getCommonClass(), values);
            if (objectMapId != null) {
                result.add(objectMapId);
                // LocatorOnly skips the lookup entirely, and ReuseObjectMaps returns only the id
                // once one is found. Other modes keep the id and append the chain after it.
                if (locatorGenerationMode == LocatorGenerationMode.ReuseObjectMaps) {
                    return RecordedObject.create(result);
                }
            }
        }
        // Candidates are ordered from the outermost anchor down to the target itself, so any
        // suffix of the list is a chain ending at the target.
        List locatorCandidates = generateLocatorChain(spyTopLevelHandler, objectHandler);
        int[] weights = computeWeights(locatorCandidates);

        // The strict less-than keeps the first, outermost index on ties. Example: weights [3, 5,
        // 5] select index 0.
        int lowestWeight = Integer.MAX_VALUE;
        int lowestWeightIndex = 0;
        for (int i = 0; i < locatorCandidates.size(); i++) {
            int val = weights[i];
            if (val < lowestWeight) {
                lowestWeight = val;
                lowestWeightIndex = i;
            }
        }
        result.addAll(assembleLocatorChain(lowestWeightIndex, locatorCandidates, spyTopLevelHandler));
        return RecordedObject.create(result);
    }

    private String generateWithProposalFromObjectMap(
            ObjectHandle objectHandle, String className, Map<String, Object> attributeValues) {
        // With no provider the object map step is skipped, and null tells the caller to add
        // nothing.
        if (mlocatorProposalProvider != null) {
            return mlocatorProposalProvider.getLocatorProposal(objectHandle, className, attributeValues);
        }
        return null;
    }

    /**
     * Turns the suffix starting at lowestWeightIndex into locator steps. The first step is
     * searched from the top-level object and uses its standaloneWeight. Each later step is
     * searched from the previous candidate's object and uses weightWithParent. A step gets an
     * index only when that count is above zero.
     */
    private List<LocatorInfo> assembleLocatorChain(
            int lowestWeightIndex, List locatorCandidates, IObjectHandler topLevelObject) {
        List<LocatorInfo> locatorChain = new ArrayList<>();
        IObjectHandler curTopLevelObject = topLevelObject;
        for (int i = lowestWeightIndex; i < locatorCandidates.size(); i++) {
            LocatorInfoContainer candidate = (LocatorInfoContainer) locatorCandidates.get(i);
            LocatorInfo locatorInfo = candidate.locatorInfo;
            int numberOfRelevantSiblings = candidate.standaloneWeight;
            if (i != lowestWeightIndex) {
                numberOfRelevantSiblings = candidate.weightWithParent;
                LocatorInfoContainer prevCandidate = (LocatorInfoContainer) locatorCandidates.get(i - 1);
                curTopLevelObject = prevCandidate.object;
            }

            IObjectHandler target = candidate.object;
            if (numberOfRelevantSiblings > 0) setLocatorIndex(locatorInfo, curTopLevelObject, target);
            // setLocatorIndex sets this same flag from the same pair; setting it here also covers
            // steps that get no index.
            locatorInfo.setIsDirectChild(curTopLevelObject.isDirectChild(target));
            locatorChain.add(locatorInfo);
        }
        return locatorChain;
    }

    /**
     * Climbs from the target toward the top-level object, adding one candidate per level. If a
     * level's sibling list reaches the configured limit, an anchor ancestor is sought and the loop
     * continues from it. The loop stops when a level is unique enough, when findSuitableParent
     * returns null, or after MAX_DEPTH climbs.
     */
    protected List<LocatorInfoContainer> generateLocatorChain(
            IObjectHandler topLevelObject, IObjectHandler object) {
        List<LocatorInfoContainer> locatorCandidates = new ArrayList<>();
        boolean needMoreHierarchy = true;
        IObjectHandler currentObject = object;
        int depth = 0;
        while (needMoreHierarchy && depth < HierarchicalLocatorGenerator.MAX_DEPTH && currentObject != null) {
            List<IObjectHandler> siblings = new ArrayList<>();
            LocatorInfo locatorInfo = createLocatorInfoForElement(topLevelObject, currentObject, siblings);
            // Starts at the full sibling count; findSuitableParent lowers it to the count that
            // stays below the chosen ancestor. With no climb it stays equal to siblings.size().
            ValueWrapper<Integer> numberOfSiblingsWithParent =
                    new ValueWrapper<>(Integer.valueOf(siblings.size()));
            needMoreHierarchy = needHierarchy(siblings);
            // The candidate must record this level's object, not the ancestor that currentObject
            // moves to.
            IObjectHandler tmpObject = currentObject;
            if (needMoreHierarchy) {
                currentObject = findSuitableParent(currentObject, siblings, numberOfSiblingsWithParent);
                ++depth;
            }
            locatorCandidates.add(
                    new LocatorInfoContainer(
                            locatorInfo, siblings.size(), numberOfSiblingsWithParent.getValue(), tmpObject));
        }
        // Reversed so index 0 is the outermost anchor and the last entry is the target.
        Collections.reverse(locatorCandidates);
        return locatorCandidates;
    }

    /**
     * weights[k] becomes the standaloneWeight of candidate k plus the weightWithParent of every
     * later candidate, the total ambiguity of a chain starting at k. Example: standalone [0, 3, 5]
     * and withParent [0, 1, 2]. Step i=0 gives w[0]=0. Step i=1 sets w[1]=3 and w[0]=1. Step i=2
     * sets w[2]=5, w[1]=5 and w[0]=3, giving [3, 5, 5].
     */
    int[] computeWeights(List<LocatorInfoContainer> locatorCandidates) {
        int[] weights = new int[locatorCandidates.size()];
        for (int i = 0; i < locatorCandidates.size(); i++) {
            LocatorInfoContainer candidate = locatorCandidates.get(i);
            weights[i] = candidate.standaloneWeight;
            for (int j = i; j > 0; j--) {
                int tmp = weights[j - 1];
                weights[j - 1] = tmp + candidate.weightWithParent;
            }
        }
        return weights;
    }

    /**
     * Fills siblings as an out-parameter. Uniqueness attributes (cTotal false) are loaded first,
     * then findBestAttributesAndGetCorrespondingSiblings flags the attribute to rely on. An empty
     * return means an attribute already got below the limit or none was suitable; the siblings are
     * then queried again with the locator info as it was left.
     */
    protected LocatorInfo createLocatorInfoForElement(
            IObjectHandler topLevelObject, IObjectHandler currentObject, List<IObjectHandler> siblings) {

        int spyId = currentObject.getSpyId();
        int curObjectHandle = currentObject.getObjectHandle();
        List<LocatorAttribute> attributes = retrieveAttributes(currentObject, false);
        LocatorInfo locatorInfo =
                new LocatorInfo(spyId, curObjectHandle, currentObject.getCommonClass(), attributes);

        List<IObjectHandler> result =
                findBestAttributesAndGetCorrespondingSiblings(
                        topLevelObject, currentObject, locatorInfo);
        if (result.isEmpty()) {
            siblings.addAll(retrieveSiblings(topLevelObject, currentObject, locatorInfo));
        } else {
            siblings.addAll(result);
        }
        return locatorInfo;
    }

    protected List<IObjectHandler> retrieveChildren(IObjectHandler parent) {
        return Arrays.asList(parent.getChildObjectHandlers());
    }

    /**
     * Searches startElement for children matching the locator tree and, when more than one
     * matches, sets a 1-based index from the target's position. Example: matches [X, T, Y] with
     * target T give index 2. Returns false when zero or one child matches or the target is absent,
     * leaving the index unset.
     */
    protected boolean setLocatorIndex(
            LocatorInfo locatorInfo, IObjectHandler startElement, IObjectHandler targetElement) {
        int index = 0;
        boolean foundElement = false;
        locatorInfo.setIsDirectChild(startElement.isDirectChild(targetElement));

        List<IObjectHandler> children = this.retrieveMatchingChildren(startElement, locatorInfo.getTree());
        // if there is only one child, we keep the normal locator
        if (children.size() > 1) {
            index = 1;
            for (int i = 0; i < children.size(); i++) {
                IObjectHandler handler = children.get(i);
                if (targetElement.equals(handler)) {
                    locatorInfo.setIndex(index);
                    foundElement = true;
                    break;
                } else // just increase the index if it was not the target object
                {
                    index++;
                }
            }
        }
        return foundElement;
    }

    /**
     * Calls the configured spy's find with the same third argument that retrieveSiblings uses.
     */
    private List<IObjectHandler> retrieveMatchingChildren(
            IObjectHandler parent, Tree locator) {
        return mConfiguration.getSpy().find(locator, parent, false);
    }

    /**
     * cTotal selects the full attribute list instead of the uniqueness list. Names keep priority
     * order, empty and repeated names are skipped, and a null value is stored as an empty string
     * before escaping.
     */
    protected List<LocatorAttribute> retrieveAttributes(
            IObjectHandler currentObject, boolean cTotal) {
        List<String> attributeNamesOrderedByPriority = getAttributeNamesOrderedByPriority(currentObject, cTotal);
        Set<String> seenAttributes = new HashSet<>();
        List<LocatorAttribute> attributes = new ArrayList<>();
        for (int i = 0; i < attributeNamesOrderedByPriority.size(); i++) {
            String attributeName = attributeNamesOrderedByPriority.get(i);
            // don't write out empty attributes or the same attributes twice
            if (attributeName.length() != 0 && !seenAttributes.contains(attributeName)) {
                Object attributeValue = currentObject.getAttributeValue(attributeName);
                String propertyValue = (attributeValue == null) ? "" : attributeValue.toString();
                LocatorAttribute attribute =
                        new LocatorAttribute(attributeName, escapeCharacters(propertyValue), false);
                attributes.add(attribute);
                seenAttributes.add(attributeName);
            }
        }

        // Make sure the caption is included when all attributes are requested
        if (cTotal
                && !seenAttributes.contains(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName())) {
            // The caption is appended last, only when it is missing from the ordered list and its
            // value is non-null; this value is not passed through escapeCharacters.
            Object value =
                    currentObject.getAttributeValue(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
            if (value != null) {
                attributes.add(
                        new LocatorAttribute(
                                ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName(),
                                value.toString(),
                                false));
            }
        }

        return attributes;
    }

    /**
     * Returns each match of the current locator under rootObject except entries whose handle
     * equals the locator's own handle. The direct-child flag is only raised here, never cleared.
     */
    protected List<IObjectHandler> retrieveSiblings(
            IObjectHandler rootObject, IObjectHandler currentObject, LocatorInfo locatorInfo) {
        // make sure that our root object returns all direct childs...
        if (rootObject.isDirectChild(currentObject)) {
            locatorInfo.setIsDirectChild(true);
        }

        List<IObjectHandler> result =
                mConfiguration.getSpy().find(locatorInfo.getTree(), rootObject, false);
        List<IObjectHandler> siblings = new ArrayList<>(result.size());
        for (int i = 0; i < result.size(); i++) {
            IObjectHandler resultObject = result.get(i);
            if (locatorInfo.getObjectHandle() != resultObject.getObjectHandle()) {
                siblings.add(resultObject);
            }
        }
        return siblings;
    }

    /**
     * Walks the ancestors of currentObject, counting how many siblings lie below each one. A
     * higher ancestor contains everything below a lower one, so counts never drop going up. The
     * first parent can narrow the wrapper value, and the walk then returns the first ancestor
     * whose count exceeds it. Example: 6 siblings with counts 2, 2 and 4 for parent, grandparent
     * and great-grandparent; the wrapper becomes 2 and the great-grandparent is returned. Returns
     * null if the count never rises, as when the direct parent already holds all siblings.
     */
    protected IObjectHandler findMostTopLevelSuitableParent(
            IObjectHandler currentObject,
            List<IObjectHandler> siblings,
            ValueWrapper<Integer> numberOfSiblingsWithParent) {
        IObjectHandler parent = currentObject.getParent();
        IObjectHandler suitableParent = null;
        numberOfSiblingsWithParent.setValue(siblings.size());
        while (parent != null) {
            int siblingCount = 0;
            for (IObjectHandler sibling : siblings) {
                if (isDescendant(sibling, parent)) {
                    ++siblingCount;
                }
            }
            if (siblingCount < numberOfSiblingsWithParent.getValue()) {
                // just update the number of siblings with parent
                numberOfSiblingsWithParent.setValue(siblingCount);
            } else if (siblingCount > numberOfSiblingsWithParent.getValue()) {
                // this parent contains more siblings than the previous level
                suitableParent = parent;
                break;
            }

            parent = parent.getParent();
        }

        return suitableParent;
    }

    /**
     * True when parent appears anywhere in node's ancestor chain; node itself is not counted.
     */
    private boolean isDescendant(IObjectHandler node, IObjectHandler parent) {
        IObjectHandler possibleParent = node.getParent();
        while (possibleParent != null) {
            if (possibleParent.equals(parent)) {
                return true;
            }

            possibleParent = possibleParent.getParent();
        }

        return false;
    }

    /**
     * Among the ancestors strictly between currentObject and parent, picks the one whose first
     * suitable attribute ranks highest (lowest index). Ties keep the lower ancestor, and an index
     * of 0 ends the search. The default is the direct parent, which is returned as is when it
     * equals parent. parent must be an ancestor of currentObject.
     */
    protected IObjectHandler findMostPromisingParent(
            IObjectHandler currentObject, IObjectHandler parent) {
        IObjectHandler targetNode = currentObject;
        IObjectHandler current = targetNode.getParent();
        IObjectHandler bestAncestor = current;
        int bestAncestorIndex = Integer.MAX_VALUE;
        while (!current.equals(parent) && bestAncestorIndex != 0) {
            int attributeIndex = getAttributeIndex(current);
            if (attributeIndex < bestAncestorIndex) {
                bestAncestorIndex = attributeIndex;
                bestAncestor = current;
            }
            current = current.getParent();
        }
        return bestAncestor;
    }

    /**
     * Returns the position, in the uniqueness-ordered list, of the first attribute the object has
     * that the configuration finds suitable; missing attributes still advance the position.
     * Integer.MAX_VALUE means none is suitable, so such an ancestor is only chosen as the default.
     */
    private int getAttributeIndex(IObjectHandler object) {
        IObjectHandler targetNode = object;
        List<String> orderedAttributes = getAttributeNamesOrderedByPriority(object, false);
        Map<String, Object> allAttributes = targetNode.getAttributes();
        int index = 0;
        for (int i = 0; i < orderedAttributes.size(); i++) {
            String attributeName = orderedAttributes.get(i);
            if (allAttributes.containsKey(attributeName)) {
                String attributeValue = allAttributes.get(attributeName).toString();
                if (isSuitableForLocator(object, new LocatorAttribute(attributeName, attributeValue, false))) {
                    return index;
                }
            }
            ++index;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Example: with a maximum sibling count of 3, two siblings are accepted but three force
     * another level.
     */
    protected boolean needHierarchy(List siblings) {
        return siblings.size() >= mConfiguration.getMaxSiblingCount();
    }

    /**
     * Null when no ancestor gathers more siblings, which ends the chain walk.
     */
    protected IObjectHandler findSuitableParent(
            IObjectHandler currentObject,
            List siblings,
            ValueWrapper<Integer> numberOfSiblingsWithParent) {
        IObjectHandler parent =
                findMostTopLevelSuitableParent(currentObject, siblings, numberOfSiblingsWithParent);
        if (parent == null) {
            return null;
        }
        return findMostPromisingParent(currentObject, parent);
    }

    /**
     * Tries each suitable attribute alone, in priority order, flagging it as required and querying
     * siblings. The first attribute that leaves fewer siblings than the limit keeps its flag, and
     * an empty list is returned so the caller queries again. Otherwise each flag is cleared, and
     * at the end the attribute with the fewest siblings (earliest on ties) is flagged and its
     * siblings are returned. The list is also empty when no attribute is suitable.
     */
    private List<IObjectHandler> findBestAttributesAndGetCorrespondingSiblings(
            IObjectHandler topLevelObjectHandle, IObjectHandler currentObject, LocatorInfo locatorInfo) {
        int indexOfBestAttribute = Integer.MAX_VALUE;
        int numberOfSiblingsForBestAttribute = Integer.MAX_VALUE;
        List<IObjectHandler> siblingsOfBestResult = Collections.emptyList();
        boolean foundAttribute = false;

        for (int i = 0; i < locatorInfo.getAttributes().size() && !foundAttribute; i++) {
            LocatorAttribute attribute = (LocatorAttribute) locatorInfo.getAttributes().get(i);

            if (isSuitableForLocator(currentObject, attribute)) {
                attribute.setRequiredForUniqueness(true);

                List<IObjectHandler> result =
                        retrieveSiblings(topLevelObjectHandle, currentObject, locatorInfo);
                if (!needHierarchy(result)) {
                    foundAttribute = true;
                } else {
                    if (result.size() < numberOfSiblingsForBestAttribute) {
                        numberOfSiblingsForBestAttribute = result.size();
                        indexOfBestAttribute = i;
                        siblingsOfBestResult = result;
                    }
                    attribute.setRequiredForUniqueness(false);
                }
            }
        }
        if (!foundAttribute && indexOfBestAttribute != Integer.MAX_VALUE) {
            LocatorAttribute attribute =
                    (LocatorAttribute) locatorInfo.getAttributes().get(indexOfBestAttribute);
            attribute.setRequiredForUniqueness(true);
            return siblingsOfBestResult;
        }

        return Collections.emptyList();
    }

    /**
     * Delegates to the configuration, which checks the name, the value and their combination.
     */
    boolean isSuitableForLocator(IObjectHandler currentObject, LocatorAttribute attribute) {
        return mConfiguration.isSuitableForLocator(currentObject, attribute);
    }

    List<String> getAttributeNamesOrderedByPriority(IObjectHandler currentObject, boolean cTotal) {
        if (cTotal) {
            return mConfiguration.getAllAttributes(currentObject.getCommonClass());
        } else {
            return mConfiguration.getUniquenessAttributes(currentObject.getCommonClass());
        }
    }

    /**
     * Collapses each run of characters found in NO_VALUE_ADDING_CHARACTERS: a run of one becomes
     * '?' and a longer run becomes '*', anywhere including the end. Example: "a", two such
     * characters, then "b" gives "a*b".
     */
    static String escapeCharacters(String strAttributeValue) {
        if (strAttributeValue.length() == 0) {
            return strAttributeValue;
        }
        StringBuilder result = new StringBuilder(strAttributeValue.length());

        int white = 0;
        for (int i = 0; i < strAttributeValue.length(); i++) {
            char c = strAttributeValue.charAt(i);

            if (LocatorAttributeConfiguration.NO_VALUE_ADDING_CHARACTERS.indexOf(c) != -1) {
                white++;
            } else {
                // swap single white with question mark
                if (white == 1) {
                    result.append('?');
                }
                // swap any multiple whites with '*'
                else if (white > 1) {
                    result.append('*');
                }

                // append the normal character, which is not white
                result.append(c);

                // Reset so the next run is counted from zero.
                white = 0;
            }
        }

        // swap single trailing white with question mark
        if (white == 1) {
            result.append('?');
        }
        // swap any multiple trailing white with '*'
        else if (white > 1) {
            result.append('*');
        }

        return result.toString();
    }
}
