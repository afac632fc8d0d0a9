package com.borland.fastxd.sdk.agent.objectmap;

/**
 * A named attribute value of an object, as stored with an object map entry.
 */
public class ObjectAttribute {

    private final String name;
    private final String value;

    /**
     * Both values are kept as given, and null is accepted for either.
     */
    public ObjectAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
