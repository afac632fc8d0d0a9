/*
 * Converts an Image to one script string, its name followed by '|' and then its data bytes decoded
 * as UTF-8 text, and builds an Image back by splitting that string at the first '|'.
 * NullSafeBidirectionalConverter handles null, rejects empty input and trims the input before it
 * is parsed here.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.Image;

import org.apache.commons.codec.binary.StringUtils;

/**
 * Converter for Image asset.
 * 
 */
public class ImageConverter extends NullSafeBidirectionalConverter<Image>
{
	private static final String NAME_AND_DATA_SEPARATOR = "|";

	@Override
	protected String getScriptRepresentation(Image image)
	{
		String xml = StringUtils.newStringUtf8(image.getData());
		return image.getName() + NAME_AND_DATA_SEPARATOR + xml;
	}

	@Override
	public CommonDataType getCommonDataType()
	{
		return CommonDataType.IMAGE_ASSET;
	}

	@Override
	protected Image objectFromScriptRepresentation(String scriptRepresentation)
	{
		String script = scriptRepresentation;
		
		// Only the first '|' separates, so the data may contain '|' and the name may not: "a|b|c"
		// gives name "a" and data "b|c".
		int indexOfSeperator = script.indexOf(NAME_AND_DATA_SEPARATOR);
		String name = script.substring(0, indexOfSeperator);
		String xml = script.substring(indexOfSeperator + 1);

		return new Image(name, StringUtils.getBytesUtf8(xml));
	}
}
