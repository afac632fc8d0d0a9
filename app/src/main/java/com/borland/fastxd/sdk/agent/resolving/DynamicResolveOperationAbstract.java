/*
 * Resolves a locator parsed by XPathParser against live UI objects by querying spy services one
 * locator step at a time, and serves as the base for the single-match and all-match resolve
 * operations. find seeds a set with the start object, and findInHierarchies feeds every handle
 * that one step reaches into the next step, so matches fan out across the steps. Each step is
 * deep-copied, stripped of its index, and sent to a self, parent, ancestor, sibling or
 * plain-descent handler. The last three query spies through findInHierachyRecursiveWithChildSpies.
 * preResolve and postResolve bracket a resolve and share one field so they can switch
 * OPT_HIERARCHIC_OA off and then back on.
 */
package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.IObjectDefinitionProvider;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.util.XPathUtils;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.fastxd.sdk.agent.option.IOptionService;
import com.borland.fastxd.sdk.agent.util.LinkedObjectDefinitionHelper;
import com.borland.fastxd.sdk.common.communication.ISpyService;
import com.borland.fastxd.sdk.common.exception.InvalidSpyException;
import com.borland.fastxd.xpath.XPathParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DynamicResolveOperationAbstract implements IObjectResolveOperation {
    private final Logger mLogger;
    protected IClientSession clientSession;
    /**
     * Holds the value preResolve read so that postResolve can restore it, which ties both calls to
     * the same instance and requires preResolve to run first.
     */
    private boolean mOriginalOptionValueHierarchicOA;
    /**
     * Index sentinel meaning "no index"; any negative value is treated the same way by
     * shouldFindFirstInAut and by the minimumResultSize calculation.
     */
    private static final int NO_INDEX = -1;

    private enum SiblingDirection {
        FOLLOWING, PRECEDING
    }

    public DynamicResolveOperationAbstract(final IClientSession clientSession) {
        // getClass gives the runtime class, so log lines carry the concrete subclass name rather
        // than this abstract one.
        this.mLogger = LoggerFactory.getLogger(this.getClass());
        this.mOriginalOptionValueHierarchicOA = false;
        this.clientSession = clientSession;
    }

    /**
     * Handles come back in discovery order. With findFirst, the last step yields at most one
     * handle and findInHierarchies returns at the first non-empty result, so at most one handle is
     * returned.
     */
    protected List<ObjectHandle> find(final IResolveObjectProvider resolveObjectProvider, final ObjectHandle invokeObject, final Tree locator, final boolean findFirst) {
        // A LinkedHashSet keeps insertion order and drops any handle that several paths reach more
        // than once.
        final Set<ObjectHandle> parentHandles = new LinkedHashSet<ObjectHandle>();
        parentHandles.add(invokeObject);
        return new ArrayList<ObjectHandle>(this.findInHierarchies(resolveObjectProvider, parentHandles, locator.getRootNodes(), findFirst));
    }

    private Set<ObjectHandle> findInHierarchies(final IResolveObjectProvider resolveObjectProvider, final Set<ObjectHandle> parentHandles, final List<Node> fullLocator, final boolean findFirst) {
        // When no steps are left, the handles reached so far are the answer, so an empty locator
        // returns the start object itself.
        if (fullLocator.isEmpty()) {
            return parentHandles;
        }
        final Set<ObjectHandle> result = new LinkedHashSet<ObjectHandle>();
        final Node locator = fullLocator.get(0);
        // Only the last step may stop at its first hit. An earlier step must pass on all of its
        // candidates, because its first match may have nothing under it that fits the later steps
        // while a second match does.
        final boolean findFirstInHierarchy = findFirst && fullLocator.size() == 1;
        for (final ObjectHandle parentHandle : parentHandles) {
            final Set<ObjectHandle> hierarchyResult = this.findSingleLocatorHierarchy(resolveObjectProvider, parentHandle, locator, findFirstInHierarchy);
            final List<Node> remainingLocator = fullLocator.subList(1, fullLocator.size());
            result.addAll(this.findInHierarchies(resolveObjectProvider, hierarchyResult, remainingLocator, findFirst));
            // With findFirst, the remaining parent handles are not searched once any full chain
            // has produced a match.
            if (!result.isEmpty() && findFirst) {
                return result;
            }
        }
        return result;
    }

    private Set<ObjectHandle> findSingleLocatorHierarchy(final IResolveObjectProvider resolveObjectProvider, final ObjectHandle parentHandle, final Node locator, final boolean findFirst) {
        final Set<ObjectHandle> result = new LinkedHashSet<ObjectHandle>();
        // The step is cloned because removing the index and rewriting the axis in findAncestor and
        // findSibling mutate the tree, while the caller's step must stay intact for the next
        // parent handle and for later resolves.
        final Tree hierarchyLocator = this.prepareCloneForAut(locator);
        // null means the step carried no index. Otherwise the index is taken out of the cloned
        // step and applied afterwards through getResult.
        final Integer index = LocatorUtil.removeIndexFromLocator(hierarchyLocator);
        // A negative index can match nothing, so no spy is queried.
        if (index != null && (int) index < 0) {
            return Collections.emptySet();
        }
        if (this.isSelfExpression(locator)) {
            result.add(parentHandle);
        } else if (this.isParentExpression(locator)) {
            // A parent step on an object that has no parent yields nothing rather than failing.
            final ObjectHandle grandParentHandle = resolveObjectProvider.getParent(parentHandle);
            if (grandParentHandle != null) {
                result.add(grandParentHandle);
            }
        } else if (XPathUtils.isAncestorAxis(locator)) {
            result.addAll(this.findAncestor(resolveObjectProvider, parentHandle, hierarchyLocator, findFirst, index));
        } else if (XPathUtils.isFollowingSiblingAxis(locator)) {
            result.addAll(this.findSibling(resolveObjectProvider, parentHandle, hierarchyLocator, SiblingDirection.FOLLOWING, findFirst, index));
        } else if (XPathUtils.isPrecedingSiblingAxis(locator)) {
            result.addAll(this.findSibling(resolveObjectProvider, parentHandle, hierarchyLocator, SiblingDirection.PRECEDING, findFirst, index));
        } else {
            result.addAll(this.findInHierachy(resolveObjectProvider, parentHandle, hierarchyLocator, findFirst, index));
        }
        return result;
    }

    /**
     * Both this check and isParentExpression accept only a step node with exactly one child whose
     * data is the bare dot or double dot, so a step with anything more goes to the general search.
     */
    private boolean isSelfExpression(final Node rootNode) {
        final List<Node> children = rootNode.getChildren();
        if (children.size() != 1) {
            return false;
        }
        final String axisData = children.get(0).getData();
        return ".".equals(axisData);
    }

    private boolean isParentExpression(final Node rootNode) {
        final List<Node> children = rootNode.getChildren();
        if (children.size() != 1) {
            return false;
        }
        final String axisData = children.get(0).getData();
        return axisData.equals("..");
    }

    /**
     * deepyCopy detaches the copy, so later edits to the new Tree never reach the caller's
     * locator.
     */
    private Tree prepareCloneForAut(final Node axisNode) {
        return new Tree(axisNode.deepyCopy());
    }

    /**
     * Collects the non-standard attribute names referenced in the first step that is not a self
     * step. Names that ObjectDefinitionAttribute reports as standard are left out, and names
     * already in the set are not added again.
     */
    protected void addCustomAttributeNamesForTopLevelObjects(final Tree locator, final Set<String> customAttributeNames) {
        // skip leading self ("." ) steps to reach the first step that addresses a top level object
        int relevantIndex;
        for (relevantIndex = 0; relevantIndex < locator.getRootNodes().size(); ++relevantIndex) {
            final Node rootNode = locator.getRootNodes().get(relevantIndex);
            final List<Node> rootNodeChildren = rootNode.getChildren();
            if (!rootNodeChildren.isEmpty() && !".".equals(rootNodeChildren.get(0).getData())) {
                break;
            }
        }
        // If every step is a self step, or the chosen step has no children, nothing is added.
        if (relevantIndex < locator.getRootNodes().size()) {
            final Node rootNode = locator.getRootNodes().get(relevantIndex);
            if (!rootNode.getChildren().isEmpty()) {
                this.addCustomAttributesNames(rootNode.getChildren().get(0), customAttributeNames);
            }
        }
    }

    /**
     * Walks the step tree depth first and stops at each node starting with "@". It takes the name
     * without the "@" and does not descend into that node's children.
     */
    private void addCustomAttributesNames(final Node node, final Set<String> customAttributeNames) {
        final String nodeData = node.getData();
        if (nodeData.startsWith("@")) {
            final String attributeName = nodeData.substring(1);
            if (!ObjectDefinitionAttribute.KnownAttributes.isStandardAttribute(attributeName)) {
                customAttributeNames.add(attributeName);
            }
        } else {
            for (final Node subNode : node.getChildren()) {
                this.addCustomAttributesNames(subNode, customAttributeNames);
            }
        }
    }

    /**
     * A desktop handle is searched as itself. Any other handle expands into every spy object
     * definition linked to its object definition, so one object can be searched in several spies.
     */
    private List<ObjectHandle> buildSpyObjectHandleList(final IObjectDefinitionProvider objectDefinitionProvider, final ObjectHandle objectHandle) {
        if (DesktopObjectHandle.isDesktopHandle(objectHandle)) {
            return Collections.singletonList(objectHandle);
        }
        return this.toHandleList(LinkedObjectDefinitionHelper.getSpyObjectDefinitionsFromLinkedObjectDef(objectHandle.getObjectDefinition(objectDefinitionProvider)));
    }

    private List<ObjectHandle> findInHierachy(final IResolveObjectProvider resolveObjectProvider, final ObjectHandle invokeObject, final Tree hierarchyLocator, final boolean findFirst, final Integer index) {
        // NO_INDEX means no index was given, which findInHierachyRecursiveWithChildSpies reads as "no
        // position to reach".
        final int expectedIndex = (index == null) ? NO_INDEX : index;
        // All matches are gathered in spy order, and getResult then applies findFirst and the
        // index.
        final List<ObjectHandle> allMatches = this.findInHierachyRecursiveWithChildSpies(resolveObjectProvider, invokeObject, hierarchyLocator, expectedIndex, 0, findFirst);
        return this.getResult(allMatches, findFirst, index);
    }

    /**
     * Matches are collected nearest ancestor first, so index 0 selects the closest matching
     * ancestor and canStop can end the walk once enough are found.
     */
    private List<ObjectHandle> findAncestor(final IResolveObjectProvider resolveObjectProvider, final ObjectHandle invokeObject, final Tree parentLocator, final boolean findFirst, final Integer expectedIndex) {
        // an ancestor matches if it is found as a direct child of its own parent
        this.getAxisNode(parentLocator).setData("/");
        final List<ObjectHandle> matches = new ArrayList<ObjectHandle>();
        ObjectHandle parent = resolveObjectProvider.getParent(invokeObject);
        if (parent != null) {
            // Each pass adds parent when the direct-child search run from grandParent contains it,
            // then moves both one level up. The walk ends at the top of the tree or as soon as
            // canStop holds.
            for (ObjectHandle grandParent = resolveObjectProvider.getParent(invokeObject); grandParent != null && !this.canStop(matches, findFirst, expectedIndex); grandParent = resolveObjectProvider.getParent(grandParent)) {
                // NO_INDEX and findFirst false are needed because membership can only be tested
                // against the full list of matching children.
                if (this.findInHierachyRecursiveWithChildSpies(resolveObjectProvider, grandParent, parentLocator, NO_INDEX, 0, false).contains(parent)) {
                    matches.add(parent);
                }
                parent = grandParent;
            }
        }
        return this.getResult(matches, findFirst, expectedIndex);
    }

    /**
     * The parent's direct children are fetched twice: once unfiltered to learn their order and
     * where currentObject stands, and once through the step to learn which of them match. Without
     * a parent the result is empty.
     */
    private List<ObjectHandle> findSibling(final IResolveObjectProvider resolveObjectProvider, final ObjectHandle currentObject, final Tree siblingLocator, final SiblingDirection direction, final boolean findFirst, final Integer expectedIndex) {
        this.getAxisNode(siblingLocator).setData("/");
        final List<ObjectHandle> matches = new ArrayList<ObjectHandle>();
        final ObjectHandle parent = resolveObjectProvider.getParent(currentObject);
        if (parent != null) {
            final XPathParser xpp = new XPathParser();
            final Tree directChildLocator = xpp.parse("/*");
            final List<ObjectHandle> allSiblings = this.findInHierachyRecursiveWithChildSpies(resolveObjectProvider, parent, directChildLocator, NO_INDEX, 0, false);
            final List<ObjectHandle> matchingSiblings = this.findInHierachyRecursiveWithChildSpies(resolveObjectProvider, parent, siblingLocator, NO_INDEX, 0, false);
            matches.addAll(this.getSiblingsForDirection(allSiblings, matchingSiblings, direction, currentObject));
        }
        return this.getResult(matches, findFirst, expectedIndex);
    }

    /**
     * Example: with allSiblings [A, B, C, D] and currentObject C, FOLLOWING keeps [D] and
     * PRECEDING keeps [B, A]. The candidates are then filtered by matchingSiblings, and their
     * order is kept.
     */
    private List<ObjectHandle> getSiblingsForDirection(final List<ObjectHandle> allSiblings, final List<ObjectHandle> matchingSiblings, final SiblingDirection direction, final ObjectHandle currentObject) {
        final List<ObjectHandle> result = new ArrayList<ObjectHandle>();
        final int indexOfCurrentObject = allSiblings.indexOf(currentObject);
        // If currentObject is not among its parent's children, there are no siblings in either
        // direction.
        if (indexOfCurrentObject >= 0) {
            List<ObjectHandle> possibleSiblingsForDirection = new ArrayList<ObjectHandle>();
            // For the last sibling, FOLLOWING leaves the candidate list empty.
            if (direction == SiblingDirection.FOLLOWING && indexOfCurrentObject < allSiblings.size() - 1) {
                possibleSiblingsForDirection = allSiblings.subList(indexOfCurrentObject + 1, allSiblings.size());
            }
            if (direction == SiblingDirection.PRECEDING) {
                // preceding siblings are ordered nearest first
                possibleSiblingsForDirection = allSiblings.subList(0, indexOfCurrentObject);
                Collections.reverse(possibleSiblingsForDirection);
            }
            result.addAll(possibleSiblingsForDirection.stream().filter(matchingSiblings::contains).collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * Example: with findFirst and expectedIndex 2, the walk continues until three matches exist.
     * Without an index, one match is enough.
     */
    private boolean canStop(final List<ObjectHandle> matches, final boolean findFirst, final Integer expectedIndex) {
        return findFirst && !matches.isEmpty() && (expectedIndex == null || expectedIndex < matches.size());
    }

    /**
     * alreadyFound counts the matches found before this call, including those from other spies, so
     * an expected index is counted across all spies searched rather than per spy.
     */
    private List<ObjectHandle> findInHierachyRecursiveWithChildSpies(final IResolveObjectProvider resolveObjectProvider, final ObjectHandle invokeObject, final Tree hierarchyLocator, final int expectedIndex, int alreadyFound, final boolean findFirst) {
        final List<ObjectHandle> result = new ArrayList<ObjectHandle>();
        final List<ObjectHandle> allHandlesOfInvokeObject = this.buildSpyObjectHandleList(resolveObjectProvider, invokeObject);
        for (final ObjectHandle handle : allHandlesOfInvokeObject) {
            boolean findFirstInAut = this.shouldFindFirstInAut(expectedIndex, alreadyFound, findFirst);
            // Example: expectedIndex 2 needs 3 results before an early return, while NO_INDEX or 0
            // needs only 1.
            final int minimumResultSize = (expectedIndex < 1) ? 1 : (expectedIndex + 1);
            final ISpyService spyService = resolveObjectProvider.getSpyService(handle.getSpyId(), this.clientSession);
            // An invisible spy is skipped for its own search, but its child spies below are still
            // asked when the step is recursive.
            if (spyService.isVisible()) {
                List<ObjectDefinition> foundObjects = Collections.emptyList();
                try {
                    foundObjects = spyService.find(hierarchyLocator, handle.getHandle(), findFirstInAut);
                    this.mLogger.debug("find on spy: {} with locator: {} returned: {}", handle, hierarchyLocator, foundObjects);
                } catch (InvalidSpyException ex) {
                    this.mLogger.debug("find on spy: {} failed because it is not valid anymore.", ex.getSpyId());
                }
                if (foundObjects == null) {
                    this.mLogger.error("find on spy {} failed and returned null.", handle.getSpyId());
                } else {
                    result.addAll(this.toHandleList(foundObjects));
                    // This keeps alreadyFound in step, so shouldFindFirstInAut can tell whether
                    // the next spy's first hit is the wanted index.
                    alreadyFound += foundObjects.size();
                }
                if (findFirst && result.size() >= minimumResultSize) {
                    return result;
                }
            }
            // Only a recursive separator step descends into child spies. A direct-child step stays
            // within the current spy.
            final boolean askChildSpies = XPathUtils.isRecursiveHierarchySeparator(this.getAxisNode(hierarchyLocator));
            if (askChildSpies) {
                final Collection<ObjectHandle> childSpiesTopLevelObjectHandles = this.getChildSpiesTopLevelObjectDefinitions(resolveObjectProvider, handle);
                for (final ObjectHandle topLevelSpyObject : childSpiesTopLevelObjectHandles) {
                    // Top-level objects that are already among invokeObject's own spy handles are
                    // skipped so they are not searched twice.
                    if (!allHandlesOfInvokeObject.contains(topLevelSpyObject)) {
                        findFirstInAut = this.shouldFindFirstInAut(expectedIndex, alreadyFound, findFirst);
                        // The running count is passed down so the child spy continues the same
                        // index numbering.
                        final List<ObjectHandle> spyResult = this.findInHierachyRecursiveWithChildSpies(resolveObjectProvider, topLevelSpyObject, hierarchyLocator, expectedIndex, alreadyFound, findFirstInAut);
                        result.addAll(spyResult);
                        alreadyFound += spyResult.size();
                        if (findFirst && result.size() >= minimumResultSize) {
                            return result;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Example: with expectedIndex 2 and alreadyFound 2, the next hit is the wanted one, so the spy
     * may stop at its first match. With alreadyFound 1 the result is false, so the spy must return
     * every match for counting. Without an index, findFirst is passed through unchanged.
     */
    boolean shouldFindFirstInAut(final int expectedIndex, final int alreadyFound, final boolean findFirst) {
        if (expectedIndex < 0) {
            return findFirst;
        }
        return expectedIndex - alreadyFound == 0;
    }

    /**
     * Returns the root node of a step cloned by prepareCloneForAut. Its data is the separator that
     * isRecursiveHierarchySeparator reads and that the ancestor and sibling handlers overwrite
     * with "/".
     */
    private Node getAxisNode(final Tree hierarchyLocator) {
        return hierarchyLocator.getRootNodes().get(0);
    }

    /**
     * Example: index 1 over [A, B, C] gives [B]. Index 3 over two matches gives an empty list.
     * findFirst without an index gives the first match.
     */
    private List<ObjectHandle> getResult(final List<ObjectHandle> allMatches, final boolean findFirst, final Integer index) {
        if (!findFirst && index == null) {
            return allMatches;
        }
        final int resultIndex = (index == null) ? 0 : index;
        if (resultIndex < allMatches.size()) {
            return Collections.singletonList(allMatches.get(resultIndex));
        }
        return Collections.emptyList();
    }

    private Collection<ObjectHandle> getChildSpiesTopLevelObjectDefinitions(final IResolveObjectProvider resolveObjectProvider, final ObjectHandle handle) {
        final ISpyService spyService = resolveObjectProvider.getSpyService(handle.getSpyId(), this.clientSession);
        final List<Integer> childSpyIds = this.getChildSpyIds(handle, spyService);
        final Collection<ObjectHandle> objectHandles = new ArrayList<ObjectHandle>();
        for (final Integer spyId : childSpyIds) {
            final ObjectDefinition spyTopLevelObjectDefinition = resolveObjectProvider.createTopLevelObjectDefinition(spyId);
            // Child spies that yield no top-level definition are skipped.
            if (spyTopLevelObjectDefinition != null) {
                objectHandles.add(new ObjectHandle(spyTopLevelObjectDefinition));
            }
        }
        return objectHandles;
    }

    List<Integer> getChildSpyIds(final ObjectHandle handle, final ISpyService spyService) {
        try {
            // If the spy is no longer valid, the result is an empty list, so no child spies are
            // searched beneath it.
            return spyService.getChildSpies(handle.getHandle());
        } catch (InvalidSpyException ex) {
            this.mLogger.debug("get childSpies on spy: {} failed because it is not valid anymore.", ex.getSpyId());
            return Collections.emptyList();
        }
    }

    private List<ObjectHandle> toHandleList(final List<ObjectDefinition> objectDefinitions) {
        // A null list becomes an empty one, so callers can add the result without a null check.
        if (objectDefinitions != null) {
            return objectDefinitions.stream().map(ObjectHandle::new).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    @Override
    public void preResolve(final IOptionService optionService) {
        // The cast unboxes the option, so getOption must return a non-null Boolean here.
        this.mOriginalOptionValueHierarchicOA = (Boolean) optionService.getOption("OPT_HIERARCHIC_OA");
        if (this.mOriginalOptionValueHierarchicOA) {
            optionService.setOption("OPT_HIERARCHIC_OA", false);
        }
    }

    @Override
    public void postResolve(final IOptionService optionService) {
        // Restores the option only if preResolve found it on. An option that was off stays
        // untouched.
        if (this.mOriginalOptionValueHierarchicOA) {
            optionService.setOption("OPT_HIERARCHIC_OA", true);
        }
    }
}
