/*
 * Base class for the converters shown. toScriptRepresentation turns null into the text "null", so
 * getScriptRepresentation receives only non-null values through it.
 */
package com.borland.fastxd.scripting.converter;

public abstract class NullSafeConverter<T> implements IDataTypeConverter<T>
{
    public static final String NULL_STRING= "null";
    
    @Override
    public String toScriptRepresentation(T scriptableObject)
    {
        if( scriptableObject== null)
        {
            return NullSafeConverter.NULL_STRING;
        }
        else
        {
            return getScriptRepresentation(scriptableObject);
        }
    }
    
    /**
     * Implementations may assume a non-null argument when they are reached through
     * toScriptRepresentation.
     */
    protected abstract String getScriptRepresentation(T scriptableObject);

}
