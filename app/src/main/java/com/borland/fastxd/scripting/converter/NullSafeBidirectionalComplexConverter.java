/*
 * Reads brace-wrapped script text for complex types and is the counterpart of
 * NullSafeComplexConverter's writer. The input is trimmed, "null" maps to null, and any other text
 * must start with '{' and end with '}'. The text between the braces goes to the subclass's
 * objectFromScriptRepresentation.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.scripting.DataTypeConversionException;

public abstract class NullSafeBidirectionalComplexConverter<T> extends NullSafeComplexConverter<T>
    implements IBidirectionalDataTypeConverter<T>
{

    @Override
    public T fromScriptRepresentation(String scriptedRepresentation)
    {
        String script= scriptedRepresentation.trim(); 
        if (NULL_STRING.equals(script))
        {
            return null;
        }
        else
        {
            checkScriptedString(script);
            // Exactly the outer pair of braces is removed, so "{1,2}" passes "1,2" on.
            return objectFromScriptRepresentation(script.substring(1, script.length() - 1));
        }
    }
    
    protected void checkScriptedString(String scriptedString)
    {
        if (!scriptedString.startsWith(String.valueOf(STARTTAG)))
        {
            throw new DataTypeConversionException("InvalidStart", scriptedString, STARTTAG);
        }
        if (!scriptedString.endsWith(String.valueOf(ENDTAG)))
        {
            throw new DataTypeConversionException("InvalidEnd", scriptedString, ENDTAG);
        }
    }
    
    protected abstract T objectFromScriptRepresentation(String scriptRepresentation);

}
