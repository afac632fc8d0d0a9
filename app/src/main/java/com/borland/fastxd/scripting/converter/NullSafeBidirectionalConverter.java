/*
 * Template for reading simple script values: "null" maps to null, checkScriptedString rejects
 * empty text, getScriptString trims, and the subclass parses the result. A subclass may override
 * either hook, as ItemPathConverter does.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.scripting.DataTypeConversionException;

import org.apache.commons.lang.StringUtils;

public abstract class NullSafeBidirectionalConverter<T> extends NullSafeConverter<T>
    implements IBidirectionalDataTypeConverter<T>
{

    @Override
    public T fromScriptRepresentation(String scriptRepresentation)
    {
        String script= scriptRepresentation;
        // The comparison happens before trimming, so " null " is not read as null and is instead
        // passed on trimmed as "null".
        if (script.equals(NULL_STRING))
        {
            return null;
        }
        
        checkScriptedString(script);
        return objectFromScriptRepresentation(getScriptString(script));
    }
    
    protected String getScriptString(String scriptRepresentation) {
        return scriptRepresentation.trim();
    }
    
    protected void checkScriptedString(String scriptedString)
    {
        // Only the empty string fails here. Text made only of whitespace passes and reaches the
        // parser trimmed to empty.
        if (StringUtils.isEmpty(scriptedString) )
        {
            throw new DataTypeConversionException("ParameterEmpty");
        }
    }
    
    protected abstract T objectFromScriptRepresentation(String scriptRepresentation);

}
