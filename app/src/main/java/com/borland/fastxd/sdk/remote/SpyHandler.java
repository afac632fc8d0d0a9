/*
 * Adapts a remote UI hierarchy spy to the object-matching handler interface and exposes the nodes
 * of the spy's hierarchy as child handlers. The hierarchy is supplied separately through
 * updateRootObject and must be set before child handlers are requested, because getRootNode reads
 * it directly. getChildObjectHandlers picks the node that belongs to this spy's object handle and
 * asks the spy's handler factory for one handler per selected node, passing on the
 * include-child-spies flag. Object definitions, and through them the rectangle and common class,
 * come from the spy itself.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;

import java.util.ArrayList;
import java.util.List;

public class SpyHandler extends UIObjectHandler {
    private RemoteUIHierarchy uiHierarchy;
    /**
     * When true, the located root node itself becomes the single child; when false, its direct
     * children do.
     */
    private final boolean includeRootNodeAsChild;
    /**
     * Taken from the spy at construction; used to find this spy's node in a full hierarchy and by
     * the equals and hashCode inherited from UIObjectHandler.
     */
    private final int objectHandle;
    private final AbstractRemoteUiHierarchySpy spy;

    public SpyHandler(final AbstractRemoteUiHierarchySpy spy, final IRemoteClassMap classMap,
                      boolean includeRootNodeAsChild) {
        super(spy.getSpyId(), classMap);
        this.objectHandle = spy.getObjectHandle();
        this.spy = spy;
        this.includeRootNodeAsChild = includeRootNodeAsChild;
    }

    public SpyHandler(final SpyHandler other) {
        // Shares the other handler's spy, class map and hierarchy reference rather than building a
        // new hierarchy.
        this(other.getSpy(), other.getClassMap(), other.getIncludeRootAsChild());
        updateRootObject(other.getUiHierarchy());
    }

    public void updateRootObject(RemoteUIHierarchy hierarchy) {
        this.uiHierarchy = hierarchy;
    }

    public IObjectHandler[] getChildObjectHandlers() {
        IRemoteUINode rootNode = getRootNode();
        List<IRemoteUINode> selectedUiNodes = new ArrayList<IRemoteUINode>();
        // A null root node, for example when no child of a full hierarchy carries this object
        // handle, gives an empty array.
        if (rootNode != null) {
            if (includeRootNodeAsChild) {
                selectedUiNodes.add(rootNode);
            } else {
                selectedUiNodes.addAll(rootNode.getNodes());
            }
        }

        List<IObjectHandler> childHandlers = new ArrayList<IObjectHandler>();
        for (IRemoteUINode node : selectedUiNodes) {
            final UIObjectHandler childHandler = spy.getObjectHandlerFactory().createHandler(node);
            // Each created child takes over this handler's flag, so turning child spies off here
            // carries one level down to the handlers built.
            childHandler.setIncludeChildSpies(shouldIncludeChildSpies());
            childHandlers.add(childHandler);
        }
        return childHandlers.toArray(new IObjectHandler[0]);
    }

    private IRemoteUINode getRootNode() {
        IRemoteUINode rootNode = uiHierarchy.getNode();
        // A full hierarchy starts at a synthetic root whose direct children are the top nodes;
        // only those direct children are searched, so a handle deeper down is not found and null
        // results.
        if (rootNode instanceof RootUIHierarchyNode) {
            // in this case we are loading all hierarchy of spy
            // need to find corresponding node in rootNode's child elements
            // to avoid object cutting from it's hierarchy
            for (IRemoteUINode node : rootNode.getNodes()) {
                if (node.getObjectHandle() == objectHandle)
                    return node;
            }
            return null;
        } else {
            // this is partial window, it contains exactly what we need
            return rootNode;
        }
    }

    /**
     * Because this is null, isDirectChild on any UIObjectHandler returns false when a SpyHandler
     * is the possible child, since equals(null) is false.
     */
    public IObjectHandler getParent() {
        // cannot return anything here, we do not know about it
        return null;
    }

    public int getSpyId() {
        return spyId;
    }

    public int getObjectHandle() {
        return objectHandle;
    }

    public ObjectDefinition getObjectDefinition(boolean includeIndices, List<String> customAttributes) {
        // includeIndices is ignored; the cached definition is used only when customAttributes
        // holds the exact, case-sensitive entry UseCachedObjectDefinition.
        boolean useCached = (customAttributes != null) && customAttributes.contains("UseCachedObjectDefinition");
        return spy.getObjectDefinition(useCached);
    }

    public Object getAttributeValue(String attributeName) {
        // The caption is always an empty string; common class and rectangle come from an uncached
        // object definition, and any other attribute name gives null.
        if (ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName().equals(attributeName))
            return "";
        if (ObjectDefinitionAttribute.KnownAttributes.MATCH_COMMONCLASS.getName().equals(attributeName))
            return getCommonClass();
        if (ObjectDefinitionAttribute.KnownAttributes.MATCH_RECT.getName().equals(attributeName))
            return getRectangle();
        return null;
    }

    public boolean isHandlerProperty(String propertyName) {
        // Adds device and app property names to the base class's text and value, all compared
        // case-insensitively.
        boolean isHandlerProperty = super.isHandlerProperty(propertyName);
        return isHandlerProperty
                || "deviceId".equalsIgnoreCase(propertyName)
                || "deviceName".equalsIgnoreCase(propertyName)
                || "type".equalsIgnoreCase(propertyName)
                || "isEmulator".equalsIgnoreCase(propertyName)
                || "isClickable".equalsIgnoreCase(propertyName)
                || "operatingsystem".equalsIgnoreCase(propertyName)
                || "isLongClickable".equalsIgnoreCase(propertyName)
                || "installedMobileApps".equalsIgnoreCase(propertyName)
                || "activeMobileApp".equalsIgnoreCase(propertyName);
    }

    //<editor-fold desc="Getters/Setters">
    protected AbstractRemoteUiHierarchySpy getSpy() {
        return spy;
    }

    protected boolean getIncludeRootAsChild() {
        return includeRootNodeAsChild;
    }

    protected RemoteUIHierarchy getUiHierarchy() {
        return uiHierarchy;
    }
    //</editor-fold>
}
