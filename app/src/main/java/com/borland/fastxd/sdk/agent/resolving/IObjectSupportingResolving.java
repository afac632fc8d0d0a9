package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.objectmatching.IObjectDefinitionSource;

/**
 * An interface supporting getting the object definition of an object, and moving down the containment hierarchy 
 * in search of objects.
 */
public interface IObjectSupportingResolving extends IObjectDefinitionSource {

    /**
     * Provides the handler object of the given child.
     * @param childDefinition The child definition.
     * @return The handler. 
     */
    public IObjectSupportingResolving getChildObjectHandler(ObjectDefinition childDefinition);

    /**
     * Returns the active child, or null if there is no active child.
     */
    public IObjectSupportingResolving getActiveChild(boolean considerHiddenObjects);
}
