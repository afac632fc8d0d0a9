package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.CompressedScreenshot;
import com.borland.fastxd.common.types.ObjectDefinitionNode;
import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.common.types.ObjectHandle;

/**
 * This interface provides commands to create/retrieve objects enumeration wrapped in an object enumeration including all
 * properties of the provided levels and their objects.
 */
public interface IEnumerationProvider {

	/**
	 * Creates an object enumeration for objectHandle. All objects will be flattened out into a tree list, meaning every
	 * sub- or child element of one of the objects in the list will be added to the list.
	 * <p>
	 * <pre>
	 * ObjectHandle objectHandle = ...;
	 * // create enumeration for root with max hierarchy level of one
	 * ObjectEnumeration enumeration = enumationProvider.createEnumeration(objectHandle, 1, false);
	 * List&lt;ObjectDefinitionNode&gt; allNodes = enumeration.getTreeNodes().getAllUnassociatedNodes();
	 * // now all properties of every object can be asked for the property snapshot
	 * // - or in case of really big level the enumeration can be populated using
	 * // using IGetObjectEnumerationItem
	 * </pre>
	 * <p>
	 * 
	 * @param objectHandle The object handle of the root or parent element.
	 * @param hierarchyLevel The maximum level of hierarchy this enumeration shall contain.
	 * @param resolveDynamicProperties Identifies if properties will be resolved dynamically.
	 * @return ObjectEnumeration containing all found objects and the root which objectHandle represents and the
	 *         existing names of available properties. The property snapshot of all objects (including the root) will be
	 *         added, too.
	 */
	public ObjectEnumeration createEnumeration(ObjectHandle objectHandle, Integer hierarchyLevel, boolean resolveDynamicProperties);

	/**
	 * Fills the properties of objectEnumeration with aScrehsShot.
	 * 
	 * @param screenshot
	 * @param objectHandle
	 * @param rootObject
	 * @return
	 */
	public ObjectEnumeration completeEnumeration(CompressedScreenshot screenshot, ObjectHandle objectHandle, ObjectDefinitionNode rootObject);

	/**
	 * Creates an object enumeration for a screen verification. Every given root spies will be added to the enumeration,
	 * each object with an associated spy will be evaluated and its rectangle will be filtered. After that each spy will
	 * be connected with its enumeration item by an object definition node.
	 *
	 * @param objectHandle
	 * @return
	 */
	public ObjectEnumeration createScreenVerification(ObjectHandle objectHandle);
}
