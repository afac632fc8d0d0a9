/*
 * Converts Integer values to and from script text. Output is always plain decimal from toString.
 * Input is parsed as decimal, or as hexadecimal when it starts with a lowercase "0x". Any text
 * that does not parse becomes a DataTypeConversionException with key "InvalidValue".
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.DataTypeConversionException;

/**
 * Converter for Integer. Converter will accept number in hexadecimal format prefixed with 0x.
 * 
 */
public class IntegerConverter extends NullSafeBidirectionalConverter<Integer>
{

	@Override
	protected String getScriptRepresentation(Integer scriptableObject)
	{
		return scriptableObject.toString();
	}

	@Override
	protected Integer objectFromScriptRepresentation(String scriptRepresentation)
	{
		try
		{
			if (scriptRepresentation.startsWith("0x"))
			{
				// The "0x" prefix is stripped and the rest is read in radix 16, so "0x1F" gives
				// 31. A sign must come after the prefix: "0x-1F" gives -31, while "-0x1F" fails.
				return Integer.parseInt(scriptRepresentation.substring(2), 16);
			}
			else
			{
				return Integer.parseInt(scriptRepresentation);
			}
		}
		catch (NumberFormatException e)
		{
			throw new DataTypeConversionException("InvalidValue", scriptRepresentation);
		}
	}

	@Override
	public CommonDataType getCommonDataType()
	{
		return CommonDataType.INTEGER;
	}

}
