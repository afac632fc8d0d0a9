/*
 * Sends an Extension as its extension point string followed by the list of its root configuration
 * elements. It rebuilds the Extension from the point and then adds each root element in list
 * order. The elements in the list are ConfigurationElement objects.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.techdomainplugin.ConfigurationElement;
import com.borland.fastxd.sdk.common.techdomainplugin.Extension;

import java.io.IOException;
import java.util.List;

/**
 * Serializer for serializing Extension objects.
 */
public class ExtensionSerializer implements ISerializer {

    @Override
    public short getDataType() {
        return 110;
    }

    @Override
    public Class getSupportedClass() {
        return Extension.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deserialize(final CommInputStream is) throws IOException {
        final String extensionPoint = (String) is.deserialize();
        // The Extension must exist before its root elements can be added, which is why the point
        // is read first.
        final Extension extension = new Extension(extensionPoint);

        @SuppressWarnings("unchecked")
        final List<ConfigurationElement> rootConfigurationElements = (List<ConfigurationElement>) is.deserialize();
        // Root elements are added in the order received; an empty list yields an Extension with
        // none.
        for (final ConfigurationElement configurationElement : rootConfigurationElements) {
            extension.addRootConfigurationElement(configurationElement);
        }
        return extension;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final Extension extension = (Extension) obj;
        os.serialize(extension.getExtensionPoint());
        // The root elements are passed to the stream as the collection the getter returns, and
        // deserialize reads them back as a List.
        os.serialize(extension.getRootConfigurationElements());
    }
}
