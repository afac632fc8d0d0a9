package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.RecordedObject;

/** Interface for the locator generator */
public interface ILocatorGenerator {
    /**
     * Generate a locator from a spy-object.
     *
     * @param spyTopLevelHandler The top node of the current tree, until which the hierarchy is
     *     restricted
     * @param objectHandler The object, for which the locator should be generated
     * @param isTopLevelObject true, if the currentObject is the top-level object
     * @param locatorGenerationMode the locator generation mode
     * @return The generated locator
     */
    RecordedObject generateLocator(
            IObjectHandler spyTopLevelHandler,
            IObjectHandler objectHandler,
            boolean isTopLevelObject,
            LocatorGenerationMode locatorGenerationMode);
}
