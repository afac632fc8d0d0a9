/*
 * Converts a tree's nodes into paths, one per node in tree.getNodes() order: either slash-joined
 * data strings built by walking parent links, or ItemPath lists of name-plus-sibling-index
 * identifiers.
 */
package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ItemPath;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class TreeUtil {

    private TreeUtil() {
        // no instances
    }

    /**
     * The node must be non-null because the loop reads it before any check; each step prepends, so
     * a child "B" under root "A" gives "/A/B".
     */
    public static String getPathFromNode(Node node) {
        String result = "";
        do {
            result = "/" + node.getData() + result;
            node = node.getParent();
        } while (node != null);
        return result;
    }

    public static List<String> getPathListFromTree(Tree tree) {
        return tree.getNodes().stream().map(TreeUtil::getPathFromNode).collect(Collectors.toList());
    }

    public static List<ItemPath> getItemPathsFromTree(Tree tree) {
        List<ItemPath> itemPaths = new ArrayList<>();
        for (Node node : tree.getNodes()) {
            ItemPath itemPath = new ItemPath();
            for (Node parent : node.getParents()) {
                // Each parent gets its own identifier before the node's own identifier is appended
                // last.
                itemPath.append(createItemIdentifier(parent, tree));
            }
            itemPath.append(createItemIdentifier(node, tree));
            itemPaths.add(itemPath);
        }
        return itemPaths;
    }

    // The index counts the preceding siblings that carry the same data as the node.
    private static ItemIdentifier createItemIdentifier(Node node, Tree tree) {
        Node parent = node.getParent();
        // Nodes without a parent are ranked among the tree's root nodes.
        Collection<Node> siblings = parent != null ? parent.getChildren() : tree.getRootNodes();
        int index = 0;
        for (Node sibling : siblings) {
            // Siblings are compared by identity, so for siblings X, Y, X where the node is the
            // second X, counting stops there with index 1.
            if (sibling == node) {
                break;
            }
            if (node.getData().equals(sibling.getData())) {
                index++;
            }
        }
        return new ItemIdentifier(node.getData(), index);
    }
}
