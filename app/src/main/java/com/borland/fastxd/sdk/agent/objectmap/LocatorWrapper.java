package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.sdk.common.objectmatching.IAttributeGetter;

import java.util.List;

/**
 * Gives access to the attributes of a recorded locator step by their name.
 */
public class LocatorWrapper implements IAttributeGetter {

    private final List<LocatorAttribute> attributes;

    /**
     * The list is stored as given, so later changes to it are visible through getAttributeValue.
     */
    public LocatorWrapper(List<LocatorAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public Object getAttributeValue(String attributeName) {
        // The first attribute of that name wins; a missing attribute yields null.
        for (LocatorAttribute attribute : attributes) {
            // Names compare case-sensitively; an attribute with a null name throws
            // NullPointerException here.
            if (attribute.getName().equals(attributeName)) {
                return attribute.getValue();
            }
        }
        return null;
    }

}
