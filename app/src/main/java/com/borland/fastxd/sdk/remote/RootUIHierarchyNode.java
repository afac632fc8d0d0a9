package com.borland.fastxd.sdk.remote;

/**
 * Top node of a UI hierarchy, with the node class RootUIHierarchyNode.
 */
public class RootUIHierarchyNode extends BrowserUINode
{
    public RootUIHierarchyNode()
    {
        setObjectHandle(-1);
        setNodeClass("RootUIHierarchyNode");
    }

    /**
     * Ignores every call, so no caller can change this node's handle.
     */
    @Override
    public void setObjectHandle(int objectHandle)
    {
        // The objectHandle of a root-node cannot be modified at runtime.
    }

}
