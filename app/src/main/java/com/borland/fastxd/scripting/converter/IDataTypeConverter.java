package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;

/**
 * Superinterface for the data type converters.
 * 
 *
 * @param <T> data type which has to be handeld by the converter.
 */
public interface IDataTypeConverter<T> {

    /**
     * 
     * @return the data type handled by this converter
     */
    CommonDataType getCommonDataType();

    /**
     * Converts the object to its script representation.
     * 
     * @param scriptableObject the script to convert
     * @return a String representation of the object; never <code>null</code>
     */
    String toScriptRepresentation(T scriptableObject);
}
