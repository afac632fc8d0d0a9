package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.sdk.common.types.LocatorGenerationMode;
import com.borland.fastxd.sdk.common.types.RecordedObject;

/**
 * Can create a new recording object from two objects.
 */
public interface ILocatorGenerator
{
    /**
     * Create a new recording object
     * @param spyTopLevelHandler The top level handler that corresponds to the top level handle that was used to retrieve the target handle. Note that
     *        this reference must point to the handle returned at the *top*, it should have no parent. Required as a handle contains spies for only one respective spy connection.
     *        However objectHandler might be a child of topLevelObject.
     * @param objectHandler target (leaf) of the recorded object
     * @param isTopLevelObject true if the objectHandler is a top level object, for which a top level spy is operational
     * @param locatorGenerationMode how to generate the locator data
     * @return the recorded object (either a simple node or an object with a locator
     */
    RecordedObject generateLocator( IObjectHandler spyTopLevelHandler, IObjectHandler objectHandler, boolean isTopLevelObject, LocatorGenerationMode locatorGenerationMode );
}
