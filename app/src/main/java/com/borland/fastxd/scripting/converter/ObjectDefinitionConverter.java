/*
 * Writes an ObjectDefinition as its toString text wrapped in braces, or as "null" for null. It
 * converts in this one direction only and has no parsing back.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.ObjectDefinition;

/**
 * Converter for class {@link ObjectDefinition}.
 * 
 *
 */
public class ObjectDefinitionConverter extends NullSafeComplexConverter<ObjectDefinition>
{
	@Override
	protected String getScriptRepresentation(ObjectDefinition scriptableObject)
	{
		return scriptableObject.toString();
	}

	@Override
	public CommonDataType getCommonDataType()
	{
		return CommonDataType.OBJECTDEFINITION;
	}

	
}
