package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.common.types.ObjectHandle;

import java.util.Map;

/** Can propose an object map id for a given locator */
public interface ILocatorProposalProvider {

    /**
     * Tries to propose an object map id for a given locator.
     *
     * @param objectHandle the object handle
     * @param className the class name
     * @param attributeValues the attribute values
     * @return an object map id or null if no object map could be found
     */
    String getLocatorProposal(
            ObjectHandle objectHandle, String className, Map<String, Object> attributeValues);
}
