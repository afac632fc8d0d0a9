package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.AssetFile;

/**
 * This is the object map parser interface.
 *
 */
public interface IObjectMapParser {

	/**
	 * Parses the given object map file and returns the object map as object tree.
	 *
	 * @param assetFile
	 * 			the object map file
	 * @return an object tree, that represents the object map
	 */
	ObjectMap parse(AssetFile assetFile);
	
}
