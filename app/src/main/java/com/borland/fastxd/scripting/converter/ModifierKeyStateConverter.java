/*
 * Converts ModifierKeyState constants to and from their script names by delegating to a
 * ConstantsReflectionConverter built over the ModifierKeyState class. Reading throws a
 * DataTypeConversionException when the lookup returns null. Writing uses NONE for a null value.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.scripting.DataTypeConversionException;

public class ModifierKeyStateConverter extends NullSafeBidirectionalConverter<ModifierKeyState>
{
	private final ConstantsReflectionConverter<ModifierKeyState> mConstantsConverter= 
	        new ConstantsReflectionConverter<ModifierKeyState>(ModifierKeyState.class, 
	                ModifierKeyState.class);
	private static final ModifierKeyState DEFAULT_MODIFIER= ModifierKeyState.NONE;
	

	@Override
	protected ModifierKeyState objectFromScriptRepresentation(String scriptRepresentation)
	{
		String script= scriptRepresentation;
		
		// By this point the input has been checked as non-empty and trimmed by
		// NullSafeBidirectionalConverter.
		ModifierKeyState modifier= mConstantsConverter.getTypeFromString(script);
		if (modifier != null) {
		    return modifier;
		}
		else {
	        // An unknown name is reported together with the offending text and is never returned
	        // as null, because the text "null" is handled before this method runs.
	        throw new DataTypeConversionException("InvalidValue", script);
		}
	}

	@Override
	public CommonDataType getCommonDataType()
	{
		return CommonDataType.MODSTATE;
	}

	@Override
	protected String getScriptRepresentation(ModifierKeyState modifier)
	{
	    if (modifier == null) {
	        modifier= DEFAULT_MODIFIER;
	    }
		return mConstantsConverter.getScriptableString(modifier);
	}

}
