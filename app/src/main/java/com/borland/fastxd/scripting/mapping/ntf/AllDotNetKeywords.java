/*
 * Supplies the naming defaults shared by .Net keyword sets: generated parameters are called
 * "parameter", functions take the "Function_" prefix, method names start upper case and parameter
 * names keep their case, while subclasses decide which words are keywords.
 */
package com.borland.fastxd.scripting.mapping.ntf;

import com.borland.util.ILanguageKeywords;

public abstract class AllDotNetKeywords implements ILanguageKeywords
{

    @Override
    public String defaultParameterName()
    {
        return "parameter";        
    }
    
    @Override
    public String defaultFunctionName()
    {
        return "Function_";
    }

    @Override
    public boolean capitalizeFirstCharacterMethod()
    {
        return true;
    }     

    @Override 
    public boolean capitalizeFirstCharacterParameter()
    {
        return false;
    }


}
