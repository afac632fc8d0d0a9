package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.LinkedApplicationMode;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;

import javax.annotation.Nonnull;

/**
 * Provides {@link ObjectDefinition ObjectDefinitions} to an {@link ObjectHandle}.
 */
public interface IObjectDefinitionProvider {

    /**
     * Retrieves the full path from the ObjectProvider.
     *
     * @param objectHandle the {@link ObjectHandle} used for retrieving the full path.
     * @return The full path for the {@link ObjectHandle}.
     */
    ObjectDefinitionPath createFullPath(ObjectHandle objectHandle);

    /**
     * Retrieves object definition for an object.
     *
     * <p>Caution: Must never be null!</p>
     * 
     * @param scopeObjectHandle the objectHandle for the scope.
     * @param contentType defines the native content type to be returned in this method.
     * @return The corresponding ObjectDefinition for this scope.
     */
    @Nonnull
    public ObjectDefinition createObjectDefinition(ObjectHandle scopeObjectHandle, ObjectDefinitionAttribute.ContentType contentType);

    /**
     * Retrieves the top level {@link ObjectDefinition}.
     *
     * @param objectHandleId the {@link ObjectHandle} id used for retrieving the top level object
     * @param contentType defines the native content type to be returned in this method.
     * @return the {@link ObjectDefinition} for the top level object
     */
    public ObjectDefinition createTopLevelObjectDefinition(int objectHandleId, ObjectDefinitionAttribute.ContentType contentType);

    /**
     * Determines if the corresponding object is a remote object.
     * 
     * @param objectHandle the handle to check.
     * @param linkedApplicationMode the linked application mode.
     * @return true if the object is a remote object, otherwise false
     */
    public boolean isRemoteObject(ObjectHandle objectHandle, LinkedApplicationMode linkedApplicationMode);

    /**
     * Retrieves the parent of the {@link ObjectHandle}.
     *
     * @param objectHandle the {@link ObjectHandle} used to retrieve the parent.
     * @return The parent {@link ObjectHandle} of the corresponding {@link ObjectHandle}.
     */
    public ObjectHandle getParent(ObjectHandle objectHandle);
}
