/*
 * Turns an Image's bytes into an ImageAsset and an ImageAsset into XML, all through one XStream
 * built in the constructor with converters for byte arrays, rectangles, points, assets and items.
 * The bytes are decoded as UTF-8, and the XML-or-raw path falls back to treating them as image
 * data. XStream failures while parsing are rethrown as ImageAssetParseException carrying the asset
 * name, and both parse methods copy the asset name, which the XML omits, from the Image.
 */
package com.borland.fastxd.sdk.agent.asset.image;

import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.xstream.XStreamConfiguration;
import com.borland.fastxd.sdk.agent.asset.XstreamByteArrayConverter;
import com.borland.fastxd.sdk.agent.asset.XstreamPointConverter;
import com.borland.fastxd.sdk.agent.asset.XstreamRectConverter;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.util.Arrays;

import org.apache.commons.codec.binary.StringUtils;

public class ImageAssetConverter {

    private final XStream xStream;

    public ImageAssetConverter() {
        super();

        xStream = createXStream();
    }

    public ImageAsset parseImageAssetFromXml(final Image image) {
        final String xml = StringUtils.newStringUtf8(image.getData());
        final ImageAsset result = parseImageAssetFromXml(xml, image.getName());
        result.setName(image.getName());
        return result;
    }
    
    public ImageAsset parseImageAssetFromXmlOrRawImageData(final Image image) {
    	final byte[] data = image.getData();
    	
    	final String dataStr = StringUtils.newStringUtf8(data);
    	
    	ImageAsset result;
    	// The XML written by convertImageAssetToXml starts with the imageAsset root element, so
    	// this prefix picks it out; any other bytes, including XML with a leading declaration or
    	// whitespace, become a single item of raw image data.
    	if (dataStr.startsWith("<imageAsset")) {
    		result = parseImageAssetFromXml(dataStr, image.getName());
    	} else {
    		result = new ImageAsset();
        	final ImageAssetItem item = new ImageAssetItem();
        	item.setImageData(data);
        	result.setImageAssetItems(Arrays.asList(item));
    	}
        
        result.setName(image.getName());
        return result;
    }

    public String convertImageAssetToXml(final ImageAsset imageAsset) {
        return xStream.toXML(imageAsset);
    }

    private ImageAsset parseImageAssetFromXml(final String xml, final String assetName) {
        try {
            final ImageAsset result = (ImageAsset) xStream.fromXML(xml);
            return result;
        } catch (final XStreamException e) {
            throw new ImageAssetParseException(assetName, e);
        }
    }

    private XStream createXStream() {
        final XStream result = new XStream();

        result.registerConverter(new XstreamByteArrayConverter());
        result.registerConverter(new XstreamRectConverter(result));
        result.registerConverter(new XstreamImageAssetConverter(result));
        result.registerConverter(new XstreamImageAssetItemConverter(result));
        result.registerConverter(new XstreamPointConverter(result));

        // Default security is applied after the converters are registered; types matching the
        // shared wildcard list are then allowed for deserialization.
        XStream.setupDefaultSecurity(result);
        result.allowTypesByWildcard(XStreamConfiguration.getAllowedTypes());

        return result;
    }

}
