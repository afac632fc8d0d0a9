/*
 * Sends an Extension as its extension-point string followed by the list of its root configuration
 * elements. On reading, it creates the Extension from the point name and then adds each root
 * element in order. Root elements are ConfigurationElement objects, so each one travels as a
 * nested value together with its attributes and children.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.techdomainplugin.ConfigurationElement;
import com.borland.fastxd.sdk.common.techdomainplugin.Extension;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class ExtensionSerializer implements ISerializer
{
    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_EXTENSION;
    }

    @Override
    public Class getSupportedClass()
    {
        return Extension.class;
    }

    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        String extensionPoint = (String) cis.deserialize();
        Extension extension = new Extension( extensionPoint );

        // Every entry is cast to ConfigurationElement, so the list must hold only such elements;
        // roots are added in the order they were written.
        List rootConfigurationElements = (List) cis.deserialize();
        for( Iterator it = rootConfigurationElements.iterator(); it.hasNext(); )
        {
            ConfigurationElement configurationElement = (ConfigurationElement) it.next();
            extension.addRootConfigurationElement( configurationElement );
        }

        return extension;
    }

    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        Extension extension = (Extension) o;
        // The root elements are written as one value, and deserialize expects that value to come
        // back as a List.
        cos.serialize( extension.getExtensionPoint() );
        cos.serialize( extension.getRootConfigurationElements() );
    }
}
