/*
 * Describes a node in a remote UI tree, with a class name, a parent, child nodes, settable screen
 * bounds and a settable integer object handle.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.Rect;

import java.util.List;

public interface IRemoteUINode
{
    public String getNodeClass();

    public IRemoteUINode getParent();

    public List<? extends IRemoteUINode> getNodes();

    public Rect getBounds();

    public int getObjectHandle();

    public void setObjectHandle(int objectHandle);

    public boolean isPossibleSpyLinkObjectNode(IRemoteUINode node, boolean isInSpyLink);

    public void setBounds(Rect bounds);
}
