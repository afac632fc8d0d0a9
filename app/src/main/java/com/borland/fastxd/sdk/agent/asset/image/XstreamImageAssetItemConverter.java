/*
 * Serializes ImageAssetItem by reflection under the element name image; the alias is set on the
 * given XStream when the converter is constructed.
 */
package com.borland.fastxd.sdk.agent.asset.image;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.ReflectionConverter;

public class XstreamImageAssetItemConverter extends ReflectionConverter {

    public XstreamImageAssetItemConverter(final XStream xStream) {
        super(xStream.getMapper(), xStream.getReflectionProvider());
        xStream.alias("image", ImageAssetItem.class);
    }

    @Override
    public boolean canConvert(final Class type) {
        return type == ImageAssetItem.class;
    }

}
