/*
 * Converts Double values to and from script text. Writing uses Double.toString. Reading accepts
 * the words POSITIVE_INFINITY, NEGATIVE_INFINITY and NaN, as well as any text Double.valueOf
 * parses.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.DataTypeConversionException;

/**
 * Converter for Double. 
 * 
 */
public class RealConverter extends NullSafeBidirectionalConverter<Double>
{

	@Override
	protected String getScriptRepresentation(Double scriptableObject)
	{
		return scriptableObject.toString();
	}

	@Override
	protected Double objectFromScriptRepresentation(String scriptRepresentation)
	{
		String script= scriptRepresentation;
		// Double.toString writes "Infinity" and "-Infinity", which Double.valueOf also accepts, so
		// both spellings read back.
		if ("POSITIVE_INFINITY".equals(script)) {
			return Double.POSITIVE_INFINITY;
		} else if ("NEGATIVE_INFINITY".equals(script)) {
			return Double.NEGATIVE_INFINITY;
		} else if ("NaN".equals(script)) {
			return Double.NaN;
		} 
		
		try
		{
			return Double.valueOf(script);
		}
		catch (NumberFormatException e)
		{
			throw new DataTypeConversionException("InvalidValue", scriptRepresentation);
		}
	}

	@Override
	public CommonDataType getCommonDataType()
	{
		return CommonDataType.REAL;
	}

}
