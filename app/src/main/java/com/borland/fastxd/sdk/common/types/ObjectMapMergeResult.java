/*
 * Immutable result of merging into an object map. It holds the map's id, how many levels were
 * newly added, the affected asset file and whether the map was newly created.
 */
package com.borland.fastxd.sdk.common.types;

import java.io.Serializable;

public class ObjectMapMergeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String objectMapId;
    private final int newlyAddedLevels;
    private final AssetFile affectedObjectMap;
    private final boolean isNewObjectMap;

    public ObjectMapMergeResult(
    	final String objectMapId,
    	final int newlyAddedLevels, 
    	final AssetFile affectedObjectMap,
    	final boolean isNewObjectMap)
    {
        this.objectMapId = objectMapId;
        this.newlyAddedLevels = newlyAddedLevels;
        this.affectedObjectMap = affectedObjectMap;
        this.isNewObjectMap = isNewObjectMap;
    }
    
	/** Creates a result for an already existing object map id without an affected object map */
	public static ObjectMapMergeResult forExistingObjectMapId(String objectMapId) {
    	return new ObjectMapMergeResult(objectMapId, 0, null, false /* isNewObjectMap */);
    }

    public AssetFile getAffectedObjectMap() {
        return affectedObjectMap;
    }

    public int getNewlyAddedLevels() {
        return newlyAddedLevels;
    }

    public String getObjectMapId() {
        return objectMapId;
    }

	public boolean isNewObjectMap() {
		return isNewObjectMap;
	}
    
}
