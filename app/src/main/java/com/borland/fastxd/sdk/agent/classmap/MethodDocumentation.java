/*
 * Method documentation that adds a return value description and a description template to the
 * texts kept by ClassMapEntryDocumentation. Both start as empty strings, and the full constructor
 * replaces them only with non-null values, so their getters never return null.
 */
package com.borland.fastxd.sdk.agent.classmap;

/**
 * <p/> Representation of the documentation of a method in the class map.
 * 
 */
public class MethodDocumentation extends ClassMapEntryDocumentation
{
  private static final long serialVersionUID = 1L;

  private String mReturnValueDescription = "";
  private String mDescriptionTemplate = "";

  public MethodDocumentation()
  {
    super();
  }

  public MethodDocumentation(String description, final String detailDescription,
                             final String seeAlso, final String deprecationText,
                             final String returnValueDescription, final String descriptionTemplate,
                             final ClassMapExamples examples)
  {
    // The other four texts and the examples are passed to the superclass constructor.
    super(description, detailDescription, seeAlso, deprecationText, examples);

    if (returnValueDescription != null)
    {
      mReturnValueDescription = returnValueDescription;
    }

    if (descriptionTemplate != null)
    {
      mDescriptionTemplate = descriptionTemplate;
    }

  }

  public String returnValueDescription()
  {
    return mReturnValueDescription;
  }

  public String descriptionTemplate()
  {
    return mDescriptionTemplate;
  }

}
