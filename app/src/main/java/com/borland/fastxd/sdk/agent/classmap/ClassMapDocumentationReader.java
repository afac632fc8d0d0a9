package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.sdk.agent.localization.LocalizedResources;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Reads {@link ClassMapDocumentation} from localized resources
 */
public class ClassMapDocumentationReader
{
    /**
     * Joins multi-line values; ClassMapDocumentation splits and strips on this same separator, so
     * both must use the same value.
     */
    static final String SYSTEM_LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Reads the contents from the given resources.
     * 
     * @param classMapDocumentationResources Contain the business description and more for the 
     *         class maps' classes and members
     * @return The business information based on {@code classMapDocumentationResources}
     */
    public ClassMapDocumentation read(LocalizedResources classMapDocumentationResources)
    {
        ClassMapDocumentation result = new ClassMapDocumentation();

        for (Locale locale : classMapDocumentationResources.getLocales())
        {
            // Each resource of a locale is parsed on its own and then merged, so a key in a later
            // resource overrides the same key in an earlier one.
            for (List<String> resourceContentLines : classMapDocumentationResources.forLocale(locale))
            {
                ClassMapDocumentation documentation = read(locale, resourceContentLines);
                result.merge(documentation);
            }
        }

        return result;
    }

    /**
     * Reads the contents from the given {@code resourceContentLines}.
     * 
     * <p>
     * When reading the properties file, the lines of a multi-line value are
     * joined with the system line separator.
     * </p>
     * 
     * <p>
     * Blank lines and lines starting with '#' are ignored.
     * </p>
     * 
     * @param locale
     * @param resourceContentLines
     * @return The business information based on {@code resourceContentLines}
     */
    private ClassMapDocumentation read(Locale locale,
            List<String> resourceContentLines)
    {
        ClassMapDocumentation result = new ClassMapDocumentation();
        // A value runs from its "key=" line until the next valid key line. Continuation lines are
        // appended with the separator.
        String currentKey = null;
        String currentValue = "";
        
        for (String line : resourceContentLines)
        {
            String key = extractKey(line);
            
            if (key != null)
            {
                if (currentKey != null)
                {
                    result.add(locale, currentKey, currentValue);
                }
                
                currentKey = key;
                // The text after '=' is kept as it is, untrimmed; for "A.b=Text" the value is
                // "Text".
                currentValue = line.substring(key.length() + 1);
            }
            else if (StringUtils.isNotBlank(line) && !line.startsWith("#"))
            {
                currentValue += SYSTEM_LINE_SEPARATOR + line;
            }
        }

        // Stores the last pending pair, which the loop itself never flushes.
        if (currentKey != null)
        {
            result.add(locale, currentKey, currentValue);
        }

        return result;
    }

    /**
     * Extracts the key of a key value pair. A valid key consists only of
     * letters, digits and dots.
     * 
     * @param line
     * @return The key or {@code null} if the line does not contain a valid key
     *         value pair.
     */
    private String extractKey(String line)
    {
        // Splits at the first '='. A line starting with '=' or having no '=' has no key and is
        // treated as continuation text.
        int keyIndex = line.indexOf("=");
        if (keyIndex > 0)
        {
            String key = line.substring(0, keyIndex);
            if (isValidKey(key))
            {
                return key;
            }
        }
        return null;
    }

    private boolean isValidKey(String key)
    {
        for (int i = 0; i < key.length(); ++i)
        {
            char character = key.charAt(i);
            // Any other character, including a space before '=', makes the line a continuation
            // line rather than a key.
            if (!Character.isLetter(character) && !Character.isDigit(character) && character != '.')
            {
                return false;
            }
        }
        return true;
    }
}
