package com.borland.fastxd.sdk.agent.option;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates an OptionInfo with a description, a default value and a printable
 * name.
 *
 * @see Option
 */
public class OptionInfo implements Serializable
{
  private final String mDescription;
  private final String mPrintableName;
  /**
   * Not final so the copy constructor can replace the list the delegated constructor created.
   */
  private List<String> mValueDescriptions;
  private final Object mDefaultValue;

  /**
   * Creates an OptionInfo with a description, a default value and a printable
   * name.
   *
   * @param description The option's description
   * @param defaultValue The option's default value
   * @param printableName The option's printable name
   */
  public OptionInfo(String description, Object defaultValue, String printableName)
  {
    mValueDescriptions = new ArrayList<String>();
    
    mDefaultValue = defaultValue;

    // Null description and printable name become empty strings; the default value is kept as
    // given, null included.
    mDescription = (description != null) ? description : "";
    mPrintableName = (printableName != null) ? printableName : "";
  }
  
  /**
   * Copy constructor instantiate new object based on other object
   * @param other The other object
   */
  public OptionInfo(OptionInfo other)
  {
    this(other.mDescription, other.mDefaultValue, other.mPrintableName);
    // Copies the list, so adding descriptions to the copy leaves the original unchanged.
    mValueDescriptions = new ArrayList<String>(other.mValueDescriptions);
  }

  /**
   * Adds a new value description to the list of descriptions.
   *
   * @param description the allowed value description
   */
  public void addValueDescription(String description)
  {
    // Option.getAllowedValuesWithDescriptions pairs descriptions with allowed values by position,
    // so add them in the same order.
    mValueDescriptions.add(description);
  }

  /**
   * Returns the list of allowed value descriptions.
   *
   * @return Unmodifiable list with allowed values descriptions.
   */
  public List<String> getValueDescriptions()
  {
    return Collections.unmodifiableList(mValueDescriptions);
  }

  /**
   * Returns the option's description.
   * 
   * @return option's description
   */
  public String getDescription()
  {
    return mDescription;
  }

  /**
   * Returns the option's default value.
   *
   * @return an Object which is the default value for the option.
   */
  public Object getDefaultValue()
  {
    return mDefaultValue;
  }

  /**
   * Returns the option's printable name.
   *
   * @return option's printable name
   */
  public String getPrintableName()
  {
    return mPrintableName;
  }

}
