package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.ObjectHandle;

import java.util.List;
import java.util.Map;

/**
 * All lookups are keyed by ObjectHandle. Verification values come in two maps, static and dynamic,
 * and names come as a plain list. Locator attributes are returned as a map, or as a list for
 * WebDriver. addLocatorAttributeProperties returns nothing, so its results reach the caller only
 * through the LocatorInfo tree passed in.
 */
public interface IPropertiesService {

	/**
	 * Returns all properties which can be used to verify an object. It takes the TruelogPropertiesProvider's of each
	 * hooked technology domain type and merges the result afterwards.
	 * 
	 * @param aObject
	 *            The ObjectHandle from which the properties should be returned.
	 * @return Map containing properties as key and its static value as value.
	 */
	Map<String, Object> getPropertiesToVerify(ObjectHandle aObject);

	/**
	 * Returns all properties that can be used to verify an object which are dynamically calculated or dependent to the
	 * current state of an object.
	 * 
	 * @param aObject
	 * @return
	 */
	Map<String, Object> getDynamicPropertiesToVerify(ObjectHandle aObject);

	/**
	 * Returns a list of all properties which exist for the given ObjectHandle.
	 * 
	 * @param aObject
	 *            The ObjectHandle from which all properties should be returned.
	 */
	List<String> getAllPropertyNames(ObjectHandle aObject);

	/**
	 * Get all locator attributes for an object.
	 * 
	 * @param objectHandle
	 *            the object to get locator attributes for
	 * @return map of locator attributes
	 */
	Map<String, Object> getLocatorAttributeProperties(ObjectHandle objectHandle);

	/**
	 * Add locator attributes to objects of the given tree.
	 * 
	 * @param objectHandle
	 *            the root object for which the locator attributes are added.
	 * @param tree
	 *            tree of LocatorInfo objects which have some objects associated.
	 */
	void addLocatorAttributeProperties(ObjectHandle objectHandle, List<LocatorInfo> tree);

	/**
	 * Returns all locator attributes for an object for WebDriver.
	 * 
	 * @param objectHandle
	 *            the object
	 * @return list of LocatorAttributes for the object
	 */
	List<LocatorAttribute> getWebDriverLocatorAttributes(ObjectHandle objectHandle);

}
