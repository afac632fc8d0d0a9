package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.sdk.common.types.ObjectHandle;

import java.util.Map;

/**
 * used to provide proposals for locators from an external source, e.g. the object map
 */
public interface ILocatorProposalProvider
{
    /**
     * get the proposal for an object
     * @param objectHandle the object handle of the object
     * @param className the class of the object
     * @param attributeValues the attribute values of the object
     * @return id of the locator or null if none can be found
     */
    String getLocatorProposal(ObjectHandle objectHandle, String className, Map<String, Object> attributeValues);
}
