/*
 * Reads a control's item tree through the replay service and flattens it into item paths.
 * onlyVisible selects the VisibleItems property instead of Items. The value is cast to Tree, so a
 * property of any other type throws ClassCastException.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.common.types.ItemPath;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.types.util.TreeUtil;
import com.borland.fastxd.sdk.agent.service.IReplayService;
import com.borland.fastxd.sdk.agent.service.InvokeObject;

import java.util.List;

public class TreeItemPathUtility {

    private TreeItemPathUtility() {
    }

    public static List<ItemPath> getItemPaths(ObjectHandle invokeObject, IReplayService replayService, boolean onlyVisible) {
        Tree tree = null;
        if (onlyVisible) {
            tree = (Tree) replayService.getPropertyValue(new InvokeObject(invokeObject), "VisibleItems");
        } else {
            tree = (Tree) replayService.getPropertyValue(new InvokeObject(invokeObject), "Items");
        }

        return TreeUtil.getItemPathsFromTree(tree);
    }
}
