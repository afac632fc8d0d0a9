/*
 * Builds object definitions and full paths from object handles, finds a handle's parent, and
 * decides whether an object is remote under a linked-application mode.
 */
package com.borland.fastxd.common.types;

public interface IObjectDefinitionProvider {

	ObjectDefinition createObjectDefinition(ObjectHandle handle);
	
	ObjectDefinitionPath createFullPath(ObjectHandle handle);
	
	ObjectDefinition createTopLevelObjectDefinition(int processId);

	ObjectHandle getParent(ObjectHandle childHandle);

	boolean isRemoteObject(ObjectHandle objectHandle, LinkedApplicationMode mode);
}
