package com.borland.fastxd.sdk.agent.classmap;

import java.io.Serializable;
import java.util.Collections;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * <p>
 * Contains the business information regarding an element from a class map.
 * </p>
 * 
 * <p>
 * This class is immutable.
 * </p>
 */
public class ClassMapEntryDocumentation implements Serializable
{
    /**
     * Matches anything from '<' to the next '>', so a stray '<' followed later by '>' removes the
     * text between them too.
     */
    private static final String DESCRIPTION_TAG_REMOVAL_REGEX = "\\<[^>]*>";
    private static final long serialVersionUID = 1L;
    
    private String description = "";
    private String detailDescription = "";
    private String seeAlso = "";
    private ClassMapExamples examples = new ClassMapExamples(Collections.<String, String>emptyMap());
    private String deprecationText = "";
    
    public ClassMapEntryDocumentation()
    {
    }

    /**
     * @param description Business description of a class map
     *         entry.
     */
    public ClassMapEntryDocumentation(String description)
    {
        setDescription(description);
    }

    /**
     * Creates an object that contains all needed information for class map
     * 
     * @param description
     * @param detailDescription
     * @param seeAlsoHref
     *            ready to use HTML element (like <a href="...">...</a>
     * @param deprecationText
     */
    public ClassMapEntryDocumentation(String description, String detailDescription,
            String seeAlsoHref, String deprecationText, ClassMapExamples examples)
    {
        setDescription(description);
        setDetailDescription(detailDescription);
        setSeeAlsoHref(seeAlsoHref);
        setDeprecationText(deprecationText);
        setExamples(examples);
    }
    
    /**
     * Examples are not copied; the new object keeps the default empty examples.
     */
    public ClassMapEntryDocumentation(ClassMapEntryDocumentation template)
    {
        setDescription(template.description());
        setDetailDescription(template.detailDescription());
        setDeprecationText(template.deprecationText());
        setSeeAlsoHref(template.seeAlsoHref());
    }

    /**
     * @return The business description of this class map entry.
     */
    public String description()
    {
        return this.description;
    }

    /**
     * @return More detailed business description of this entry
     */
    public String detailDescription()
    {
        return this.detailDescription;
    }

    public String deprecationText()
    {
        return this.deprecationText;
    }

    public ClassMapExamples getExamples()
    {
        return this.examples;
    }

    /**
     * @return HTML link to see also
     */
    public String seeAlsoHref()
    {
        return seeAlso;
    }

    private void setDescription(String description)
    {
        if (description != null)
        {
            // Nulls keep the "" default. Texts are trimmed, except the deprecation text, which is
            // stored as given.
            this.description = description.trim();
        }
    }

    private void setDetailDescription(String detail)
    {
        if (detail != null)
        {
            this.detailDescription = detail.trim();
        }
    }

    private void setSeeAlsoHref(String hyperlink)
    {
        if (hyperlink != null)
        {
            this.seeAlso = hyperlink.trim();
        }
    }

    private void setDeprecationText(String deprecationText)
    {
        if (deprecationText != null)
        {
            this.deprecationText = deprecationText;
        }
    }

    private void setExamples(ClassMapExamples examples)
    {
        if( examples != null )
        {
            this.examples = examples;
        }
    }
    
    @Override
    public String toString()
    {
        return description();
    }
    
    /**
     * Removes HTML tags from {@code description} and resolves HTML entities.
     * 
     * @param description The description containing HTML tags
     * @return The plain text description.
     */
    public static String clean(String description)
    {
        if (description == null)
        {
            return null;
        }
        return StringEscapeUtils.unescapeHtml(description.replaceAll(DESCRIPTION_TAG_REMOVAL_REGEX, ""));
    }
}
