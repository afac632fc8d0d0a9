/*
 * Writes complex values as the subclass's representation wrapped in '{' and '}', and writes null
 * as the text "null".
 */
package com.borland.fastxd.scripting.converter;

public abstract class NullSafeComplexConverter<T> extends NullSafeConverter<T>
{
    public static final char STARTTAG = '{';
    public static final char ENDTAG = '}';
    
    @Override
    public String toScriptRepresentation(T scriptableObject)
    {
        // Null is returned without braces, which matches the reader, since it checks for "null"
        // before it checks for braces.
        if( scriptableObject== null)
        {
            return NullSafeConverter.NULL_STRING;
        }
        
        StringBuilder sb= new StringBuilder();
        sb.append(STARTTAG);
        sb.append(getScriptRepresentation(scriptableObject));
        sb.append(ENDTAG);
        
        return sb.toString();        
    }

}
