package com.borland.fastxd.common.types.util;

import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ItemPath;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers that turn tree nodes into slash paths or item paths with same-label indexes.
 */
public class TreeUtil {

    /*
     * Prevent instantiation by default
     */
    private TreeUtil() {
    }

    /**
     * Create a forwardslash delimited path from a node and its parents
     *
     * @param node
     *            The node to create the path from
     * @return A forwardslash delimited path
     */
    public static String getPathFromNode(Node node) {
        String result = "";
        // Runs at least once, so a root node gives "/" plus its data; a null node throws on the
        // first getData call.
        do {
            // Prepending while walking up builds root-first order, e.g. child "b" under root "a"
            // gives "/a/b".
            result = "/" + node.getData() + result;
            node = node.getParent();
        }
        while (node != null);
        return result;
    }

    /**
     * Generate the corresponding string paths of an entire tree
     *
     * @param tree
     *            The tree to find the paths from
     * @return The paths to every node of the tree
     */
    public static List<String> getPathListFromTree(Tree tree) {
        List<String> items = new ArrayList<String>();

        Collection<Node> nodes = tree.getNodes();
        Iterator<Node> iterator = nodes.iterator();

        while (iterator.hasNext()) {
            Node object = iterator.next();
            // One path per node, in the order the tree returns its nodes; labels equal under the
            // same parent produce identical strings.
            items.add(TreeUtil.getPathFromNode(object));
        }

        return items;
    }

    /**
     * Find the item paths from a tree
     *
     * @param tree
     *            The tree
     * @return A list of item paths
     */
    public static List<ItemPath> getItemPathsFromTree(Tree tree) {
        List<ItemPath> itemPaths = new ArrayList<ItemPath>();

        List<?> treeNodes = tree.getNodes();
        Iterator<?> nodeIterator = treeNodes.iterator();
        // For each node find the parents and create the path
        while (nodeIterator.hasNext()) {
            Node node = (Node) nodeIterator.next();
            ItemPath itemPath = new ItemPath();
            // Parents are appended in the order getParents returns them, so that list must run
            // root first for the path to read top-down.
            List<?> parents = node.getParents();
            Iterator<?> parentIterator = parents.iterator();
            while (parentIterator.hasNext()) {
                Node parent = (Node) parentIterator.next();
                itemPath.append(createItemIdentifier(parent, tree));
            }
            // add the current node
            itemPath.append(createItemIdentifier(node, tree));
            itemPaths.add(itemPath);
        }
        return itemPaths;
    }

    /**
     * The index counts earlier siblings with the same label, so the first "Button" gets 0 and the
     * third gets 2.
     */
    private static ItemIdentifier createItemIdentifier(Node node, Tree tree) {
        int index = 0;
        // Find the parent to iterate through the siblings on
        Node parent = node.getParent();
        Collection<?> siblings;
        if (parent != null) {
            siblings = parent.getChildren();
        }
        else {
            // Nodes without a parent are indexed among the tree's root nodes.
            siblings = tree.getRootNodes();
        }

        // Count the number of siblings that have the same label as our current node
        Iterator<?> siblingIterator = siblings.iterator();
        while (siblingIterator.hasNext()) {
            Node sibling = (Node) siblingIterator.next();
            // Identity comparison stops at this exact node, so only siblings before it are
            // counted; if it is missing, all equal siblings are counted.
            if (sibling == node) {
                break;
            }
            if (node.getData().equals(sibling.getData())) {
                index++;
            }
        }

        // create the itemIdentifier
        return new ItemIdentifier(node.getData(), index);
    }

}
