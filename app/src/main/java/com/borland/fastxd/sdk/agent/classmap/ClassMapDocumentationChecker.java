/*
 * Runs heuristic checks on the default-locale documentation of a public class definition and its
 * declared public methods and properties, and reports each problem as one text message through an
 * ILogger. checkDocumentation is the entry point: it flags a missing class description, then
 * passes each method to checkMethodDocumentation and each property to checkPropertyDocumentation.
 * The method check covers the description, the description template and the parameter
 * descriptions. The checker only reports and changes nothing it inspects.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.common.types.CommonDataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Heuristic tests for the quality of the documentation.
 */
public class ClassMapDocumentationChecker
{
    private final static String MISSING_DESCRIPTION_FOR = "Missing description for ";
    private final ILogger logger;
    /**
     * Group 1 holds the placeholder name, so "$text$" yields "text", while "$$locator$$" yields
     * "$locator$" through the second alternative; matches do not overlap, so "$a$b$" yields only
     * "a".
     */
    private final Pattern sExtractPlaceholdersPattern = Pattern.compile("\\$((\\w+)|(\\$locator\\$))\\$");
    
    /**
     * Sink for the checker's messages; isLogEnabled decides whether any check runs at all.
     */
    public interface ILogger
    {
        void log(String msg);
        boolean isLogEnabled();
    }

    /**
     * Uses the default logging mechanism.
     */
    public ClassMapDocumentationChecker()
    {
        this(LoggerFactory.getLogger(ClassMapDocumentationChecker.class));
    }
    
    /**
     * Logs warnings to the given {@code slf4jLogger}.
     * 
     * @param slf4jLogger Classmap warnings will be written to this logger
     */
    public ClassMapDocumentationChecker(final Logger slf4jLogger)
    {
        // Adapts an SLF4J logger so that messages are written at debug level and checks run only
        // while debug logging is enabled.
        this(new ILogger() {
            @Override
            public void log(String msg)
            {
                slf4jLogger.debug(msg);
            }

            @Override
            public boolean isLogEnabled()
            {
                return slf4jLogger.isDebugEnabled();
            }
        });
    }
    
    public ClassMapDocumentationChecker(ILogger logger)
    {
        this.logger = logger;
    }
    
    public void checkDocumentation(IClassDefinition classDefinition)
    {
        // Skips all checks when messages would be discarded anyway, so no messages are built for
        // nothing.
        if (!logger.isLogEnabled())
        {
            // do not execute any checks
            return;
        }
        
        if (classDefinition.isPrivate())
        {
            // private class
            return;
        }

        // Only the class description is checked here; method and property checks below run whether
        // or not it is present.
        if (StringUtils.isEmpty(classDefinition.getDocumentation().forDefaultLocale().description()))
        {
            checkClassDocumentation(classDefinition);
        }
        
        for (IMethodDefinition method: classDefinition.getDeclaredPublicMethods())
        {
            checkMethodDocumentation(classDefinition.getName(), method);
        }
        
        for (IPropertyDefinition property : classDefinition.getDeclaredPublicProperties())
        {
            checkPropertyDocumentation(classDefinition.getName(), property);
        }
    }

    private void checkClassDocumentation(IClassDefinition classDefinition)
    {
        logger.log(MISSING_DESCRIPTION_FOR + classDefinition.getName() + " class.");
    }

    void checkPropertyDocumentation(String className, IPropertyDefinition property)
    {
        String description = property.getDocumentation().forDefaultLocale().description();
        if (StringUtils.isEmpty(description))
        {
            logger.log(MISSING_DESCRIPTION_FOR + className + "." + property.getName() + " property.");
        }
        else if (!isTranslatedSilkTest())
        {
            List<String> whiteList = Arrays.asList("a ", "an ", "how ", "whether ", "the ", "all ");
            // The first letter is lowercased before matching and the prefixes include a trailing
            // space, so "The text" passes while "Returns the text" and "Then" fail.
            if (!startsWithAny(StringUtils.uncapitalize(description), whiteList))
            {
                logger.log("Invalid description for " + className + "." + property.getName() + "Description: \"" 
                        + description + "\". " 
                        + "The description must start with one of the following values: " 
                        + StringUtils.join(quoteValues(whiteList), ", ") + ". " 
                        + "Otherwise the generated documenation might be grammatically wrong.");
            }
        }
    }

    private boolean isTranslatedSilkTest()
    {
        // Locale.equals compares language, country and variant, so this is true only for the
        // language-only Japanese or Chinese locale.
        return Locale.getDefault().equals(Locale.JAPANESE) 
                || Locale.getDefault().equals(Locale.CHINESE);
    }

    /**
     * Plain case-sensitive prefix test; the first matching prefix ends the search.
     */
    private boolean startsWithAny(String str, List<String> prefixes)
    {
        for (String prefix : prefixes)
        {
            if (str.startsWith(prefix))
            {
                return true;
            }
        }
        return false;
    }

    private List<String> quoteValues(List<String> values)
    {
        List<String> result = new ArrayList<>();
        for (String value : values)
        {
            // Wraps each value in double quotes for the message, so "a " becomes "\"a \"".
            result.add('"' + value + '"');
        }
        return result;
    }

    void checkMethodDocumentation(String className, IMethodDefinition method)
    {
        if (method.isPrivate())
        {
            // private method: no need to check
            return;
        }

        // The source adapter is compared exactly and case-sensitively with "xp".
        if ("xp".equals(method.getSourceAdapter()))
        {
            // methods of the "xp" source adapter are not checked
            return;
        }

        // A missing description is only logged; the template and parameter checks still run
        // afterwards.
        if (StringUtils.isEmpty(method.getDocumentation().forDefaultLocale().description()))
        {
            logger.log(MISSING_DESCRIPTION_FOR + className + "." + method.getName() + " method.");
        }

        checkDescriptionTemplate(className, method);

        for (ParameterDefinition parameter : method.getParameters())
        {
            // Parameter documentation for the default locale is a plain string, so an empty or
            // null value counts as missing.
            if (StringUtils.isEmpty(parameter.getDocumentation().forDefaultLocale()))
            {
                logger.log(MISSING_DESCRIPTION_FOR + className + "." + method.getName() + "."
                        + parameter.getName() + " parameter.");
            }
        }
    }

    private void checkDescriptionTemplate(String className, 
            IMethodDefinition method)
    {
        String descriptionTemplate = getDescriptionTemplate(method);
        // An empty template is reported once, and the three content checks below need a non-empty
        // template.
        if (StringUtils.isEmpty(descriptionTemplate))
        {
            logger.log("Missing description template for " + className + "." + method.getName() 
                    + " method.");
        }
        else
        {
            checkPlaceholdersInDescriptionTemplate(className, method, descriptionTemplate);
            // The Check/Verify rule applies only when the return type is not VOID.
            if (hasReturnValue(method))
            {
                checkReturnValueDesecriptionTemplate(className, method, descriptionTemplate);
            }
            checkThatDescriptionTemplateStartsWithVerbInImperativeForm(className, method,
                    descriptionTemplate);
        }
    }

    private String getDescriptionTemplate(IMethodDefinition method)
    {
        return method.getDocumentation().forDefaultLocale().descriptionTemplate();
    }

    private void checkThatDescriptionTemplateStartsWithVerbInImperativeForm(String className,
            IMethodDefinition method, String descriptionTemplate)
    {
        String firstWord = getFirstWord(descriptionTemplate);
        // Both allowed words end in 's' as imperatives, so without this list "Press a key" would
        // be flagged.
        List<String> whiteList = Arrays.asList("Press", "Dismiss");
        // For "Clicks a button" the first word "Clicks" ends with 's' and is not allowed, so it is
        // logged; a template without a space gives "" and is never flagged.
        if (firstWord.endsWith("s") && !whiteList.contains(firstWord))
        {
            logger.log("Invalid description template for " + className + "." + method.getName()
                    + " method. Description template: \"" + descriptionTemplate
                    + "\". The first word must not end with 's' because it should be "
                    + "imperative. For example 'Click a button' is correct, " 
                    + "but 'Clicks a button' is not correct.");
        }
    }

    private void checkReturnValueDesecriptionTemplate(String className, IMethodDefinition method, 
            String descriptionTemplate)
    {
        List<String> blackList = Arrays.asList("Check", "Verify");
        // The match is case-sensitive and needs no word boundary, so "Checked" and "Verifying" are
        // also rejected, but "check" is not.
        if (startsWithAny(descriptionTemplate, blackList))
        {
            logger.log("Invalid description template for " + className + "." + method.getName()
                    + ". Description template: \"" + descriptionTemplate
                    + "\". The description template must not start with on the following values: " 
                    + StringUtils.join(quoteValues(blackList), ", "));
        }
    }

    private boolean hasReturnValue(IMethodDefinition method)
    {
        return !method.getReturnType().equals(CommonDataType.VOID);
    }

    private void checkPlaceholdersInDescriptionTemplate(String className, IMethodDefinition method,
            String descriptionTemplate)
    {
        for (String placeHolder : extractPlaceHolders(descriptionTemplate))
        {
            // The locator placeholder is only recognized when written as "$$locator$$"; a plain
            // "$locator$" comes out as "locator" and must match a parameter.
            if ("$locator$".equals(placeHolder))
            {
                // special value
                continue; 
            }
            
            boolean foundParameterForPlaceHolder = false;
            for (ParameterDefinition parameter : method.getParameters())
            {
                // The placeholder name is compared with each parameter name ignoring case, so
                // "$Text$" matches a parameter named "text".
                if (parameter.getName().equalsIgnoreCase(placeHolder))
                {
                    foundParameterForPlaceHolder = true;
                    break;
                }
            }
            
            if (!foundParameterForPlaceHolder)
            {
                logger.log("Invalid placeholder '" + placeHolder + "' in template for " 
                        + className + "." + method.getName() + " method. Make sure the "
                        + "parameter name is lower case.");
            }
        }
    }
    
    private String getFirstWord(String descriptionTemplate)
    {
        // Returns the text before the first space; a null template or one without a space gives
        // "".
        if (descriptionTemplate != null && descriptionTemplate.contains(" "))
        {
            return descriptionTemplate.substring(0, descriptionTemplate.indexOf(' '));
        }
        return "";
    }

    private List<String> extractPlaceHolders(String template)
    {
        List<String> result = new ArrayList<>();

        Matcher matcher = sExtractPlaceholdersPattern.matcher(template);
        // Each placeholder occurrence is added, so a placeholder repeated in the template is
        // checked and reported once per occurrence.
        while (matcher.find())
        {
            String placeHolder = matcher.group(1);
            result.add(placeHolder);
        }

        return result;
    }
}
