/*
 * Transfers a ConfigurationElement as three values: a NamedValue holding the element name and
 * value, a list of NamedValue attributes, and a list of child elements. Children travel as a list
 * of ConfigurationElement objects, so the subtree goes over the wire with the element. deserialize
 * rebuilds in the same order: it creates the element from name and value, sets each attribute,
 * then adds each child.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.techdomainplugin.ConfigurationElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serializer for serializing ConfigurationElement objects.<br>
 */
public class ExtensionConfigurationElementSerializer implements ISerializer {

    @Override
    public short getDataType() {
        return 111;
    }

    @Override
    public Class getSupportedClass() {
        return ConfigurationElement.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deserialize(final CommInputStream is) throws IOException {
        // The element name and value arrive wrapped in one NamedValue, and the value is cast to
        // String before the element is constructed.
        final NamedValue nameAndValue = (NamedValue) is.deserialize();

        final String value = (String) nameAndValue.getValue();
        final ConfigurationElement configurationElement = new ConfigurationElement(nameAndValue.getName(), value);

        @SuppressWarnings("unchecked")
        final List<NamedValue> attributes = (List<NamedValue>) is.deserialize();
        // serialize always sends a list, possibly empty; an empty list leaves the element without
        // attributes, while a null list would throw here.
        for (final NamedValue attribute : attributes) {
            final String attributeValue = (String) attribute.getValue();
            configurationElement.setAttribute(attribute.getName(), attributeValue);
        }

        // Children are read after the attributes, matching the write order.
        @SuppressWarnings("unchecked")
        final List<ConfigurationElement> childConfigurationElements = (List<ConfigurationElement>) is.deserialize();
        for (final ConfigurationElement child : childConfigurationElements) {
            configurationElement.addChild(child);
        }
        return configurationElement;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final ConfigurationElement elem = (ConfigurationElement) obj;
        // The name and value are packed into one NamedValue, so they take a single slot in the
        // stream.
        os.serialize(new NamedValue(elem.getElementName(), elem.getValue()));

        // Attributes are collected by index: for each i below getAttributeCount the name is
        // fetched, then its value is looked up by that name. With two attributes this produces two
        // NamedValue entries in index order.
        final List attributeList = new ArrayList();
        for (int i = 0; i < elem.getAttributeCount(); i++) {
            final String name = elem.getAttributeName(i);
            final String value = elem.getAttributeValue(name);
            attributeList.add(new NamedValue(name, value));
        }
        os.serialize(attributeList);

        // getChildren returns an array, which is wrapped as a List so the stream sends it as a
        // list, in the same way as the attribute list.
        final List childConfigurationElements = Arrays.asList(elem.getChildren());
        os.serialize(childConfigurationElements);

    }
}
