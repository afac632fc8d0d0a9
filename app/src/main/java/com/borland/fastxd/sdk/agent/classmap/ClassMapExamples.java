package com.borland.fastxd.sdk.agent.classmap;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds examples for a certain class map element.
 */
public class ClassMapExamples implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Map<String, String> mExamples = new LinkedHashMap<>();

    /**
     * Scripting languages for which examples are looked up.
     */
    final static Collection<String> SCRIPTING_LANGUAGES =
            Arrays.asList("VB", "CSharp", "4Test", "Java");
    
    /**
     * @param examples Examples mapped by scripting language.
     */
    public ClassMapExamples(Map<String, String> examples)
    {
        // Takes a copy, so later changes to the caller's map do not affect this object.
        mExamples = new LinkedHashMap<String, String>(examples);    
    }
    
    /**
     * Language names are matched ignoring case. Returns null when there is no example for the
     * language.
     */
    public String getExampleForScriptingLanguage(String scriptingLanguage)
    {
        for (String language : mExamples.keySet())
        {
            if (language.equalsIgnoreCase(scriptingLanguage))
            {
                return mExamples.get(language);
            }
        }
        
        return null;
    }
}
