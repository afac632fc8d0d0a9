/*
 * Parses script text into a value by asking the registry for a bidirectional converter for the
 * requested common data type. The reverse direction, value to script text, is handed straight to
 * the registry.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;

public class ScriptingUtil implements IScriptingService {
	private final IDataTypeConverterRegistry mConverterRegistry;
	
	public ScriptingUtil(IDataTypeConverterRegistry converterRegistry) {
		mConverterRegistry = converterRegistry;
	}

	@Override
	public Object fromScriptRepresentation(String scriptRepresentation, CommonDataType commonDataType) {
		IBidirectionalDataTypeConverter converter = mConverterRegistry.getConverter(commonDataType, IBidirectionalDataTypeConverter.class);
		
		if (converter != null) {
			return converter.fromScriptRepresentation(scriptRepresentation);
		}
		// Reached only when the registry returns null for this type and interface, so parsing
		// fails with an exception instead of yielding null.
		throw new IllegalStateException("found no converter that can convert a string into the data type '" + commonDataType + "'");
	}
	
	@Override
	public String toScriptRepresentation(Object scriptableObject, CommonDataType commonDataType) {
		return mConverterRegistry.toScriptRepresentation(scriptableObject, commonDataType);
	}
}
