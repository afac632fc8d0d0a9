/*
 * Converts between Boolean values and the script words "true" and "false", and rejects any other
 * text with a DataTypeConversionException.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.DataTypeConversionException;

/**
 *
 * Converter for boolean data type.
 *
 *
 */
public class BooleanConverter extends NullSafeBidirectionalConverter<Boolean> {

    /**
     *
     * @see com.borland.fastxd.scripting.converter.NullSafeBidirectionalConverter#getScriptRepresentation(java.lang.Object)
     */
    @Override
    protected String getScriptRepresentation(Boolean scriptableObject) {
        return scriptableObject.toString();
    }

    /**
     *
     * @see com.borland.fastxd.scripting.converter.NullSafeBidirectionalConverter#objectFromScriptRepresentation(java.lang.String)
     */
    @Override
    protected Boolean objectFromScriptRepresentation(String script) {
        // The match ignores case, so "TRUE" or "False" pass. Boolean.valueOf returns false for any
        // text but "true", so without this check a value such as "yes" would quietly become false.
        if ("true".equalsIgnoreCase(script) || "false".equalsIgnoreCase(script)) {
            return Boolean.valueOf(script);
        } else {
            // The rejected script text is passed as the message argument.
            throw new DataTypeConversionException("InvalidValue", script);
        }
    }

    /**
     *
     * @see com.borland.fastxd.scripting.converter.IDataTypeConverter#getCommonDataType()
     */
    @Override
    public CommonDataType getCommonDataType() {
        return CommonDataType.BOOLEAN;
    }
}
