/*
 * Serializes ImageAsset by reflection under the root element imageAsset, writing version as an
 * attribute and leaving name out, so callers must set the name after parsing.
 */
package com.borland.fastxd.sdk.agent.asset.image;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.ReflectionConverter;

public class XstreamImageAssetConverter extends ReflectionConverter {

    public XstreamImageAssetConverter(final XStream xStream) {
        super(xStream.getMapper(), xStream.getReflectionProvider());
        xStream.alias("imageAsset", ImageAsset.class);
        xStream.useAttributeFor(ImageAsset.class, "version");
        xStream.omitField(ImageAsset.class, "name");
    }

    @Override
    public boolean canConvert(final Class type) {
        return type == ImageAsset.class;
    }

}
