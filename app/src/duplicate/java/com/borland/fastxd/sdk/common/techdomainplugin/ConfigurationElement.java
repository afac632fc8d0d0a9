package com.borland.fastxd.sdk.common.techdomainplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>ConfigurationElement</code> is a class that encapsulates one
 * configuration element from the extension registry.
 */
public class ConfigurationElement {

    /** name of the ConfigurationElement */
    private final String mName;

    /** the value of the element. */
    private String mValue;

    /** Map of attributes. */
    private final Map<String, String> mAttributes = new HashMap<String, String>();

    /** List of ConfigurationElements - and their sub elements. */
    private final List<ConfigurationElement> mChildElements = new ArrayList<ConfigurationElement>();

    /**
     * Value may be null and can be replaced later through setValue. Attributes and children start
     * empty and are filled by setAttribute and addChild.
     */
    public ConfigurationElement(final String elementName, final String elementValue) {
        mName = elementName;
        mValue = elementValue;
    }

    /**
     * Gets the element name.
     * 
     * @return the element name.
     */
    public String getElementName() {
        return mName;
    }

    /**
     * Gets the element value.
     * 
     * @return the element value.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Gets the attribute value of the related name.
     * 
     * @param attributeName the name of the attribute.
     * @return the attribute value of related name.
     */
    public String getAttributeValue(final String attributeName) {
        return mAttributes.get(attributeName);
    }

    /**
     * Returns the number of attributes in this element.
     * 
     * @return The number of attributes in this element.
     */
    public int getAttributeCount() {
        return mAttributes.size();
    }

    /**
     * Returns the name (key) of the attribute at the given index (order is irrelevant).
     * Throws an IndexOutOfBounds exception if the index is invalid.
     *
     * @param index         the index position
     * @return the name of the attribute at the given index
     */
    public String getAttributeName(final int index) {
        // Each call copies the key set to an array. The order comes from the HashMap, so an index
        // is stable only while the attributes are unchanged. Index 0 on an element with no
        // attributes throws ArrayIndexOutOfBoundsException.
        return (String) mAttributes.keySet().toArray()[index];
    }

    /**
     * Gets a list of all direct child elements with the given name element.
     *
     * @param childElemName the name of the child element.
     * @return a list of child elements.
     */
    public List<ConfigurationElement> getChildren(final String childElemName) {
        // Always returns a new list, empty when nothing matches, so callers may modify it. The
        // match is exact and case-sensitive. A child with a null name throws NullPointerException
        // here.
        List<ConfigurationElement> retList = new ArrayList<ConfigurationElement>();
        for (final Iterator<ConfigurationElement> it = mChildElements.iterator(); it.hasNext();) {
            final ConfigurationElement elem = it.next();
            if (elem.getElementName().equals(childElemName)) {
                retList.add(elem);
            }
        }
        return retList;
    }

    /**
     * Gets all direct child elements with any name element.
     *
     * @return an array of child elements.
     */
    public ConfigurationElement[] getChildren() {
        // Returns a copy, so changes to the array do not reach this element's children.
        return mChildElements.toArray(new ConfigurationElement[0]);
    }

    /**
     * Sets the attribute for the given key.
     * 
     * @param name the name of the attribute.
     * @param value the value of the attribute.
     */
    public void setAttribute(final String name, final String value) {
        // A second call with the same name replaces the earlier value rather than adding another
        // one.
        mAttributes.put(name, value);
    }

    /**
     * Adds a child element to the collection.
     *
     * @param elem the element to add.
     */
    public void addChild(final ConfigurationElement elem) {
        mChildElements.add(elem);
    }

    /**
     * Clears the attributes map.
     */
    public void clearAttributes() {
        mAttributes.clear();
    }

    /**
     * This recurses through all child elements, so the output grows with the size of the tree.
     */
    @Override
    public String toString() {
        return "ConfigurationElement [attributes=" + mAttributes + ", name=" + mName + ", value=" + mValue
            + ", childElements=" + mChildElements + "]";
    }

    public void setValue(final String value) {
        mValue = value;
    }
}
