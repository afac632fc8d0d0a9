/*
 * Keeps a map from integer object handles to remote UI nodes and carries handles over when a new
 * UI hierarchy replaces the last one. setCurrentUIHierarchy walks the new tree beside the previous
 * one through mergeNode. Matching nodes inherit the old handle, extra new nodes get handles
 * through insertNode, and surplus old nodes are dropped by invalidateNode. Fresh handles come from
 * an atomic counter seeded by the constructor. A spy-link node chosen with setSpyLinkObject can
 * pass its handle to at most one node per hierarchy update.
 */
package com.borland.fastxd.sdk.remote;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UIObjectManager {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Lookup table for getNodeForHandle; merges and inserts overwrite entries by handle, and
     * invalidation removes them.
     */
    private final Map<Integer, IRemoteUINode> handleToNodes;
    private final AtomicInteger handleCounter;
    private RemoteUIHierarchy lastHierarchy;
    private IRemoteUINode spyLinkObjectNode;
    /**
     * Cleared at the start of each hierarchy update and set once the spy-link handle is given
     * away, so later matching nodes in the same pass keep their own handles.
     */
    private boolean spyLinkObjectNodeAssigned;

    public UIObjectManager(int initialHandleId) {
        handleToNodes = new HashMap<>();
        handleCounter = new AtomicInteger(initialHandleId);
    }

    public int getNextObjectHandleId() {
        return handleCounter.getAndIncrement();
    }

    public synchronized void setCurrentUIHierarchy(RemoteUIHierarchy hierarchy, boolean isBrowser) {
        IRemoteUINode newNode = hierarchy.getNode();
        // With no previous hierarchy oldNode is null, so equals is false and mergeNode inserts the
        // whole new tree.
        IRemoteUINode oldNode = (lastHierarchy != null) ? lastHierarchy.getNode() : null;
        spyLinkObjectNodeAssigned = false;
        mergeNode(newNode, oldNode, isBrowser);
        lastHierarchy = hierarchy;
    }

    public synchronized IRemoteUINode getNodeForHandle(int handle) {
        return handleToNodes.get(handle);
    }

    /**
     * Moves the node's map entry from its old handle to the new one; the old key is removed even
     * if it mapped to a different node.
     */
    public synchronized void updateObjectHandleForNode(IRemoteUINode node, int currentObjectHandle, int nextObjectHandle) {
        node.setObjectHandle(nextObjectHandle);
        handleToNodes.remove(currentObjectHandle);
        handleToNodes.put(nextObjectHandle, node);
    }

    /**
     * Children are paired by index, not by identity: with 3 new and 2 old children, positions 0
     * and 1 are merged recursively and position 2 is inserted; with 2 new and 4 old, positions 2
     * and 3 are invalidated.
     */
    private void mergeNode(IRemoteUINode newNode, IRemoteUINode oldNode, boolean isBrowser) {
        if (newNode.equals(oldNode)) {
            if (canUseSpyLinkObjectHandle(newNode, isBrowser)) {
                assignLinkObjectHandleToNode(newNode);
            } else {
                newNode.setObjectHandle(oldNode.getObjectHandle());
            }
            handleToNodes.put(newNode.getObjectHandle(), newNode);
            List<? extends IRemoteUINode> newChildNodes = newNode.getNodes();
            List<? extends IRemoteUINode> oldChildNodes = oldNode.getNodes();
            int newChildNodesSize = newChildNodes.size();
            int oldChildNodesSize = oldChildNodes.size();
            int minSize = Math.min(newChildNodesSize, oldChildNodesSize);
            for (int i = 0; i < minSize; i++) {
                mergeNode(newChildNodes.get(i), oldChildNodes.get(i), isBrowser);
            }
            if (newChildNodesSize > minSize) {
                for (int i = minSize; i < newChildNodesSize; i++) {
                    insertNode(newChildNodes.get(i), isBrowser);
                }
            }
            if (oldChildNodesSize > minSize) {
                for (int i = minSize; i < oldChildNodesSize; i++) {
                    invalidateNode(oldChildNodes.get(i));
                }
            }
        } else {
            // A differing or absent old node is handled as a whole-subtree replacement. Invalidate
            // runs after insert and drops only the entries that still hold old nodes.
            insertNode(newNode, isBrowser);
            invalidateNode(oldNode);
        }
    }

    private void invalidateNode(IRemoteUINode node) {
        if (node != null) {
            logger.trace("Invalidate existing object: {}", node);
            handleToNodes.remove(node.getObjectHandle(), node);
            for (IRemoteUINode child : node.getNodes()) {
                invalidateNode(child);
            }
        }
    }

    private void insertNode(IRemoteUINode newNode, boolean isBrowser) {
        logger.trace("Insert new object: {}", newNode);
        // A handle of 0 counts as unassigned: with a counter seeded at 100, the first such node
        // gets 100 and the next gets 101.
        int objectHandle = 0;
        if (canUseSpyLinkObjectHandle(newNode, isBrowser)) {
            assignLinkObjectHandleToNode(newNode);
            objectHandle = newNode.getObjectHandle();
        } else {
            objectHandle = newNode.getObjectHandle();
            if (objectHandle == 0) {
                objectHandle = getNextObjectHandleId();
            }
            newNode.setObjectHandle(objectHandle);
        }
        handleToNodes.put(objectHandle, newNode);
        for (IRemoteUINode child : newNode.getNodes()) {
            insertNode(child, isBrowser);
        }
    }

    private boolean canUseSpyLinkObjectHandle(IRemoteUINode node, boolean isBrowser) {
        return !spyLinkObjectNodeAssigned 
            && spyLinkObjectNode != null
            && node.isPossibleSpyLinkObjectNode(spyLinkObjectNode, isBrowser);
    }

    private void assignLinkObjectHandleToNode(IRemoteUINode node) {
        node.setObjectHandle(spyLinkObjectNode.getObjectHandle());
        spyLinkObjectNodeAssigned = true;
    }

    public void setSpyLinkObject(int objectHandle) {
        spyLinkObjectNode = handleToNodes.get(objectHandle);
    }
}
