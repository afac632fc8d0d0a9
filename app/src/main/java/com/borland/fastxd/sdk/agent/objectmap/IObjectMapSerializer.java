package com.borland.fastxd.sdk.agent.objectmap;

/**
 * Serializes the object map to the string representation.
 */
public interface IObjectMapSerializer {
    /**
     * Serializes the given object map and returns its string representation.
     *
     * @param objectMap Object map
     * @return String representation of the object map
     */
    String serialize(ObjectMap objectMap);
}
