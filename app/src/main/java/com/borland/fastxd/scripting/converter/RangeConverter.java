/*
 * Converts a Range to brace-wrapped named components such as "{min=1, max=5}" and back.
 * NamedComponententsUtil builds and parses the comma-separated name=value list. Reading requires
 * both min and max and parses each value as an int.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.Range;
import com.borland.fastxd.scripting.DataTypeConversionException;

import java.util.LinkedHashMap;
import java.util.Map;

public class RangeConverter extends NullSafeBidirectionalComplexConverter<Range>
{
	private static final String MAX = "max";
	private static final String MIN = "min";

	@Override
	protected String getScriptRepresentation(Range range)
	{
		// The LinkedHashMap keeps insertion order, so min is always written before max.
		Map<String, Object> components = new LinkedHashMap<String, Object>();
		components.put(MIN, range.getMin());
		components.put(MAX, range.getMax());
		return NamedComponententsUtil.createScriptReprentation(components);
	}

	@Override
	protected Range objectFromScriptRepresentation(String scriptRepresentation)
	{
		String script = scriptRepresentation;
		String[] requiredComponents =
		{ MIN, MAX };
		Map<String, String> components = NamedComponententsUtil.parseComponents(script,
				requiredComponents);

		// parseComponents matches the required names ignoring case, but this lookup is exact. So
		// "MIN=1, MAX=5" passes the check, then gets null values that Integer.parseInt rejects,
		// which raises InvalidNamedComponent.
		int min = parseComponent(components.get(MIN), MIN);
		int max = parseComponent(components.get(MAX), MAX);
		return new Range(min, max);
	}

	private int parseComponent(String value, String name)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			throw new DataTypeConversionException("InvalidNamedComponent", value, name);
		}
	}

	@Override
	public CommonDataType getCommonDataType()
	{
		return CommonDataType.RANGE;
	}

}
