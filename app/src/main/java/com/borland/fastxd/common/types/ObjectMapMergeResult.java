/*
 * Immutable, serializable record of an object map merge outcome: the map ID, the count of newly
 * added levels, the affected asset file and whether the map is new.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

public class ObjectMapMergeResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private final String objectMapId;
	private final int newlyAddedLevels;
	private final boolean isNewObjectMap;
	private final AssetFile affectedObjectMap;
	
	public ObjectMapMergeResult(String objectMapId, int newlyAddedLevels, AssetFile affectedObjectMap, boolean isNewObjectMap)
	{
		this.objectMapId = objectMapId;
		this.newlyAddedLevels = newlyAddedLevels;
		this.affectedObjectMap = affectedObjectMap;
		this.isNewObjectMap =  isNewObjectMap;
	}
	
	/**
	 * Result for an ID that already exists: zero added levels, a null affected file, and not a new
	 * map.
	 */
	public static ObjectMapMergeResult forExistingObjectMapId(String objectMapId)
	{
		return new ObjectMapMergeResult(objectMapId, 0, null, false);
	}
	
	public AssetFile getAffectedObjectMap()
	{
		return affectedObjectMap;
	}
	
	public int getNewlyAddedLevels()
	{
		return newlyAddedLevels;
	}
	
	public String getObjectMapId()
	{
		return objectMapId;
	}
	
	public boolean isNewObjectMap()
	{
		return isNewObjectMap;
	}

}
