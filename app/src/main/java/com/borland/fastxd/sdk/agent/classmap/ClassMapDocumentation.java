package com.borland.fastxd.sdk.agent.classmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Business information about classes and members.
 * </p>
 * 
 * <p>
 * Represents the information about classes and members that are not part of the class map like
 * e.g. descriptions, deprecation message. 
 * </p> 
 * 
 * <p>
 * This class distinguishes different locales. For each locale, this class holds a table 
 * which maps from the identifier of a class map entry to its business information.
 * </p>
 */
public class ClassMapDocumentation
{
    private Logger mLogger = LoggerFactory.getLogger(getClass());
    /**
     * Keyed by locale, then by documentation key; insertion order is kept so locales and keys are
     * visited in the order they were added.
     */
    private Map<Locale, Map<String, String>> mProperties = new LinkedHashMap<>();
    /**
     * Keys that some lookup has read, shared across all locales; anything left out of this set is
     * reported as orphaned.
     */
    private Set<String> mNonOrphanedKeys = new HashSet<>();
    
    /**
     * @param locale Locale
     * @param key Identifier of a specific class map entry
     * @param value Business description and other documentation for the specific class map entry
     */
    public void add(Locale locale, String key, String value)
    {
        // A repeated key is only logged; the later value replaces the earlier one.
        if (getProperties(locale).containsKey(key))
        {
            mLogger.debug("Duplicate documentation key '" + key + "'");
        }
        getProperties(locale).put(key, value);
    }

    /**
     * Creates the locale's table the first time it is asked for, so even a lookup adds the locale
     * to mProperties and never returns null.
     */
    private Map<String, String> getProperties(Locale locale)
    {
        if (!mProperties.containsKey(locale))
        {
            mProperties.put(locale, new LinkedHashMap<String, String>());
        }
        return mProperties.get(locale);
    }

    /**
     * Adds the given {@code documentation} to this instance.
     * @param documentation
     */
    public void merge(ClassMapDocumentation documentation)
    {
        // Goes through add, so when both instances hold the same key, the value from the argument
        // wins and a debug line is logged.
        for (Locale locale : documentation.mProperties.keySet())
        {
            for (Map.Entry<String, String> property 
                    : documentation.mProperties.get(locale).entrySet())
            {
                add(locale, property.getKey(), property.getValue());
            }
        }
    }

    private String getPropertyValue(Locale locale, String name)
    {
        return getPropertyValue(locale, name, true);
    }

    /**
     * A missing key returns "" and is not marked as used. Only keys that are found count toward
     * mNonOrphanedKeys.
     */
    private String getPropertyValue(Locale locale, String name, boolean removeNewLines)
    {
        String value = getProperties(locale).get(name);
        if (value == null)
        {
            return "";
        }
        // Line separators are dropped rather than turned into spaces, so "Clicks the" + separator
        // + "button" becomes "Clicks thebutton".
        if (removeNewLines)
        {
            value = value.replace(ClassMapDocumentationReader.SYSTEM_LINE_SEPARATOR, "");
        }
        mNonOrphanedKeys.add(name);
        return value;
    }

    /**
     * @param className Name of the class
     * @param hyperLinkText Text of the hyperlink that points to the class. If this parameter is 
     *         empty, the link target will become the hyperlink text.
     * @return Business information related to the class document
     */
    public MultiLanguageClassMapEntryDocumentation getClassDescription(
            String className, String hyperLinkText)
    {
        MultiLanguageClassMapEntryDocumentation result =
                new MultiLanguageClassMapEntryDocumentation();

        // One entry per locale known so far. With no documentation loaded, the result holds no
        // locales at all.
        for (Locale locale : mProperties.keySet())
        {
            result.add(locale, getClassDescriptionForLocale(locale, className, hyperLinkText));
        }
        return result;
    }

    private ClassMapEntryDocumentation getClassDescriptionForLocale(Locale locale,
            String className, String hyperLinkText)
    {
        String description = getPropertyValue(locale, className);
        String detail = getPropertyValue(locale, className + ".detailDescription");
        String see = getSeeTag(locale, className);
        String href = getHref(hyperLinkText, see);
        String deprecationText = getDeprecationText(locale, className);
        ClassMapExamples examples = getExamplesForClass(locale, className);
        return new ClassMapEntryDocumentation(description, detail, href, deprecationText, examples);
    }

    /**
     * Newlines are kept so a multi-line ".see" value can be split; only the last line is used. A
     * missing value gives [""], so the result is "".
     */
    private String getSeeTag(Locale locale, String name)
    {
        String[] seeTags = getPropertyValue(locale, name + ".see", false)
                .split(ClassMapDocumentationReader.SYSTEM_LINE_SEPARATOR);
        return seeTags[seeTags.length - 1];
    }

    private String getDeprecationText(Locale locale, String name)
    {
        return getPropertyValue(locale, name + ".deprecated");
    }

    /**
     * @param className The name of the GUI class which the property belongs to
     * @param propertyName Name of the property
     * @param hyperLinkText Text of the hyperlink that points to the class. If this parameter is 
     *         empty, the link target will become the hyperlink text.
     * @return Business information related to the property
     */
    public MultiLanguageClassMapEntryDocumentation getPropertyDocumentation(
            String className, String propertyName, String hyperLinkText)
    {
        MultiLanguageClassMapEntryDocumentation result =
                new MultiLanguageClassMapEntryDocumentation();
        
        for (Locale locale : mProperties.keySet())
        {
            result.add(locale,
                    getPropertyDescriptionForLocale(locale, className, propertyName, hyperLinkText));
        }
        
        return result;
    }

    /**
     * @param locale
     * @param className The name of the GUI class which the property belongs to
     * @param propertyName Name of the property
     * @param hyperLinkText Text of the hyperlink that points to the class. If this parameter is 
     *         empty, the link target will become the hyperlink text.
     * @return Business information related to the property
     */
    private ClassMapEntryDocumentation getPropertyDescriptionForLocale(Locale locale, String className,
            String propertyName, String hyperLinkText)
    {
        String description = getPropertyValue(locale, className + "." + propertyName);
        String detail = getPropertyValue(locale, className + "." + propertyName + ".detailDescription");
        String see = getSeeTag(locale, className + "." + propertyName);
        String href = getHref(hyperLinkText, see);
        String deprecationText = getDeprecationText(locale, className + "." + propertyName);
        ClassMapExamples examples = getExamplesForProperty(locale, className, propertyName);
        return new ClassMapEntryDocumentation(description, detail, href, 
                deprecationText, examples);
    }

    /**
     * @param className The name of the GUI class which the method belongs to
     * @param methodName Name of the method
     * @param hyperLinkText Text of the hyperlink that points to the class. If this parameter is 
     *         empty, the link target will become the hyperlink text.
     * @return Business information related to the method
     */
    public MultiLanguageMethodDocumentation getMethodDocumentation(String className, 
            String methodName, String hyperLinkText)
    {
        MultiLanguageMethodDocumentation result = new MultiLanguageMethodDocumentation();
        for (Locale locale : mProperties.keySet())
        {
            result.add(locale, 
                    getMethodDescriptionForLocale(locale, className, methodName, hyperLinkText));
        }
        return result;
    }

    /**
     * @param locale
     * @param className The name of the GUI class which the method belongs to
     * @param methodName Name of the method
     * @param hyperLinkText Text of the hyperlink that points to the class. If this parameter is 
     *         empty, the link target will become the hyperlink text.
     * @return Business information related to the method
     */
    private MethodDocumentation getMethodDescriptionForLocale(Locale locale, String className,
            String methodName, String hyperLinkText)
    {
        String description = getPropertyValue(locale, className + "." + methodName);
        String detail = getPropertyValue(locale, className + "." + methodName + ".detailDescription");
        String see = getSeeTag(locale, className + "." + methodName);
        String href = getHref(hyperLinkText, see);
        String deprecationText = getDeprecationText(locale, className + "." + methodName);
        String returnValueDescription = getPropertyValue(locale, className + "." + 
                methodName + ".returnValueDescription");
        // Newlines are kept in the template, while the other method texts have them removed.
        String descriptionTemplate = getPropertyValue(locale, className + "." + methodName + 
                ".descriptionTemplate", false);
        ClassMapExamples examples = getExamplesForMethod(locale, className, methodName);
        return new MethodDocumentation(description, detail, href, deprecationText,
                returnValueDescription, descriptionTemplate, examples);
    }
    
    private ClassMapExamples getExamplesForClass(Locale locale, String className)
    {
        return getExamples(locale, className);
    }

    private ClassMapExamples getExamplesForMethod(Locale locale, String className,
            String methodName)
    {
        return getExamples(locale, className + "." + methodName);
    }

    private ClassMapExamples getExamplesForProperty(Locale locale, String className,
            String propertyName)
    {
        return getExamples(locale, className + "." + propertyName);
    }

    /**
     * Probes baseName + ".example." + language for each entry of SCRIPTING_LANGUAGES, in that
     * order, and keeps only the non-empty ones, e.g. "Button.example.VB".
     */
    private ClassMapExamples getExamples(Locale locale, String baseName)
    {
        Map<String, String> examples = new LinkedHashMap<>();
        for (String scriptingLanguage : ClassMapExamples.SCRIPTING_LANGUAGES)
        {
            String example = getPropertyValue(locale,
                    baseName + ".example." + scriptingLanguage, false);
            if (StringUtils.isNotEmpty(example))
            {
                examples.put(scriptingLanguage, example);
            }
        }
        return new ClassMapExamples(examples);
    }

    /**
     * With no see target there is no link, even if hyperLinkText is set. Neither value is
     * HTML-escaped.
     */
    private String getHref(String hyperLinkText, String see)
    {
        if (StringUtils.isEmpty(see))
        {
            return "";
        }

        String text = StringUtils.isNotEmpty(hyperLinkText) ? hyperLinkText : see;
        
        return "<a href=\"" + see + "\">" + text + "</a>";
    }

    /**
     * @param className The name of the GUI class which the method belongs to
     * @param functionName Name of the method 
     * @param parameterName Name of the parameter
     * @return The documentation of the parameter
     */
    public MultiLanguageParameterDocumentation getParameterDocumentation(String className,
            String functionName, String parameterName)
    {
        MultiLanguageParameterDocumentation result = new MultiLanguageParameterDocumentation();
        for (Locale locale : mProperties.keySet())
        {
            result.add(locale,
                    getPropertyValue(locale, className + "." + functionName + "." + parameterName));
        }
        return result;
    }
    
    /**
     * Logs the orphaned documentation entries.
     * 
     * <p>
     * Documentation entries are orphaned if they have not been looked up for any class map entry. 
     * </p>
     */
    public void logOrphanedDocumentation()
    {
        // Only builds the orphan list when debug output would actually be written.
        if (mLogger.isDebugEnabled())
        {
            Collection<String> orphanedKeys = getOrphanedKeys();
            for (String orphanedKey : orphanedKeys)
            {
                mLogger.debug("Found orphaned description for " + orphanedKey + ".");
            }
        }
    }

    /**
     * Removal happens after each locale is added, so a key present in two locales and never read
     * shows up twice.
     */
    private Collection<String> getOrphanedKeys()
    {
        Collection<String> orphanedKeys = new ArrayList<>();
        for (Locale locale : mProperties.keySet())
        {
            orphanedKeys.addAll(getProperties(locale).keySet());
            orphanedKeys.removeAll(mNonOrphanedKeys);
        }
        return orphanedKeys;
    }
}
