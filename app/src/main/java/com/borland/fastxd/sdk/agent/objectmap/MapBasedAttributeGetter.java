/*
 * Exposes a map's entries as attribute values for object matching. Lookups go straight to the map,
 * so a missing name yields null.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.sdk.common.objectmatching.IAttributeGetter;

import java.util.Map;

public class MapBasedAttributeGetter implements IAttributeGetter {

    private final Map<String, Object> attributes;

    public MapBasedAttributeGetter(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    @Override
    public Object getAttributeValue(String attributeName) {
        return attributes.get(attributeName);
    }

}
