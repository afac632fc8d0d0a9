/*
 * Writes a ConfigurationElement tree as three values: a NamedValue with the element's name and
 * text value, a list of NamedValue attributes, and a list of child elements. Reading creates the
 * element from the first value, sets each attribute, then adds each child. Children are read back
 * as ConfigurationElement objects, so a nested tree travels through the same stream recursively,
 * one level per element.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.techdomainplugin.ConfigurationElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ExtensionConfigurationElementSerializer implements ISerializer
{
    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_EXTENSION_CONFIGURATION_ELEMENT;
    }

    @Override
    public Class getSupportedClass()
    {
        return ConfigurationElement.class;
    }

    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        // elementName and its value
        NamedValue nameAndValue = (NamedValue) cis.deserialize();
        // The name and value arrive together as one NamedValue, matching the first write in
        // serialize; the value is cast to String.
        ConfigurationElement configurationElement = new ConfigurationElement( nameAndValue.getName(), (String) nameAndValue.getValue() );

        // fill attributes
        List attributes = (List) cis.deserialize();
        // Attributes are applied in list order; an empty list leaves the element with no
        // attributes.
        for( Iterator it = attributes.iterator(); it.hasNext(); )
        {
            NamedValue attribute = (NamedValue) it.next();
            configurationElement.setAttribute( attribute.getName(), (String) attribute.getValue() );
        }

        // fill children
        List childConfigurationElements = (List) cis.deserialize();
        // Children are appended in the order they were written, so sibling order survives the
        // round trip.
        for( Iterator it = childConfigurationElements.iterator(); it.hasNext(); )
        {
            ConfigurationElement child = (ConfigurationElement) it.next();
            configurationElement.addChild( child );
        }

        return configurationElement;
    }

    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        ConfigurationElement elem = (ConfigurationElement) o;

        cos.serialize( new NamedValue( elem.getElementName(), elem.getValue() ) );

        // Attributes are gathered by index from 0 to getAttributeCount() - 1, and each value is
        // then fetched by name, so the list follows the element's attribute order.
        List attributeList = new ArrayList();
        for( int i = 0; i < elem.getAttributeCount(); i++ )
        {
            String name = elem.getAttributeName( i );
            String value = elem.getAttributeValue( name );

            attributeList.add( new NamedValue( name, value ) );
        }

        cos.serialize( attributeList );

        // Arrays.asList wraps the children array so it can be written as a single list value,
        // which deserialize reads back as a List.
        List childConfigurationElements = Arrays.asList( elem.getChildren() );
        cos.serialize( childConfigurationElements );
    }
}
