package com.borland.fastxd.sdk.common.objectmatching;

/**
 * IAttributeGetter provides access to objects' attribute values by their attribute name.
 */
public interface IAttributeGetter
{
    /**
     * Retrieves the value of the specified named attribute.
     * @param attributeName Name of attribute value to be retrieved.
     * @return Attribute value or <code>null</code> if attribute not found.
     */
    Object getAttributeValue( String attributeName);
}
