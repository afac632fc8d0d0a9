package com.borland.fastxd.sdk.agent.option;

import com.borland.fastxd.common.types.CommonDataType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A type class defining options. An option has a name and a value. There is
 * a list of allowed values. The type is checked imminently when the value
 * is set. The type is set in the constructor and cannot change.
 *
 */
public class Option implements Serializable
{

  private final OptionInfo mOptionInfo;
  private final List<Object> mAllowedValues;
  private final String mName;
  private final CommonDataType mDataType;
  private Object mValue = null;
  /**
   * Tracked apart from mValue because setValue(null) still marks the option as set.
   */
  private boolean mIsSet = false;

  /**
   * Creates an Option with given name, data type and descriptions
   *
   * @param name option name
   * @param type option data type
   * @param optionInfo the setting info.
   */
  public Option(String name, CommonDataType type, OptionInfo optionInfo)
  {
    mAllowedValues = new ArrayList<Object>();
    mOptionInfo = optionInfo;
    mName = name;
    mDataType = type;
  }

  /**
   * Copy constructor of an option
   * 
   * @param other the option to be copied
   */
  public Option(Option other)
  {
    // Copies the OptionInfo and the allowed-values list, so the copy's list can change on its own;
    // the values themselves are shared.
    mOptionInfo = new OptionInfo(other.mOptionInfo);
    mAllowedValues = new ArrayList<Object>(other.mAllowedValues);
    mName = other.mName;
    mDataType = other.mDataType;
    mValue = other.mValue;
    mIsSet = other.mIsSet;
  }

  /**
   * Adds a new allowed value to the list.
   *
   * @param value New allowed value
   * @throws OptionException When type of value does not match data type of
   *           the field.
   */
  public void addAllowedValue(Object value)
  {
    // Requires an exact class match, not a subtype; a null value throws NullPointerException here.
    if (!mDataType.getType().equals(value.getClass()))
    {
      throw OptionException.createInvalidObjectValueException(getName(), value);
    }

    mAllowedValues.add(value);
  }

  /**
   * Sets a value of this option. 
   * In case a is not allowed the OptionException is thrown.
   *
   * @param value New value
   * @throws OptionException When the value has a wrong type or is not an allowed value.
   */
  public void setValue(Object value)
  {
    // Null skips every check, including the allowed-values list, and clears the value while still
    // counting as set.
    if (value != null)
    {
      if (!getDataType().isObjectAssignableFrom(value))
      {
        // A Number of another class is converted for INTEGER or REAL options: 3.9 becomes 3 for
        // INTEGER, 7L becomes 7.0 for REAL. Anything else throws.
        if (value instanceof Number)
        {
          if (getDataType().equals(CommonDataType.INTEGER))
          {
            value = new Integer(((Number)value).intValue());
          } 
          else if (getDataType().equals(CommonDataType.REAL))
          {
            value = new Double(((Number)value).doubleValue());
          }
          else
          {
            throw OptionException.createInvalidObjectValueException(getName(), value);
          }
        }
        else
        {
          throw OptionException.createInvalidObjectValueException(getName(), value);
        }
      }
      
      // Checked after conversion, so allowed values are compared against the converted Integer or
      // Double.
      if (!isAllowedValue(value))
      {
        throw OptionException.createInvalidObjectValueException(getName(), value);
      }
    }
    
    mValue = value;
    mIsSet = true;
  }

  /**
   * Returns if the option was yet set by any value.
   * 
   * @return {@code true} if the option was explicitly set
   */
  public boolean isSet()
  {
    return mIsSet;
  }
  
  /**
   * Returns all allowed values.
   *
   * @return The unmodifiable List of allowed values
   */
  public List<Object> getAllowedValues()
  {
    return Collections.unmodifiableList(mAllowedValues);
  }

  /**
   * Returns a map with all allowed values with their coresponding description.
   * 
   * @return the map
   */
  public Map getAllowedValuesWithDescriptions()
  {
    Map result = new LinkedHashMap();

    // Pairs values with descriptions by position; fewer descriptions than allowed values throws
    // NoSuchElementException, and extra descriptions are dropped.
    Iterator descIt = mOptionInfo.getValueDescriptions().iterator();
    for (Iterator it = mAllowedValues.iterator(); it.hasNext();)
    {
      result.put(it.next(), descIt.next());
    }

    return result;
  }

  /**
   * Returns value's data type.
   *
   * @return the data type given in constructor.
   */
  public CommonDataType getDataType()
  {
    return mDataType;
  }

  /**
   * Returns the option's current value
   * @return the current value
   */
  public Object getValue()
  {
    return mValue;
  }

  /**
   * Returns the option's name.
   *
   * @return the option's name given in constructor
   */
  public String getName()
  {
    return mName;
  }

  /**
   * Returns the option's description.
   *
   * @return the option's description given in constructor
   */
  public String getDescription()
  {
    return mOptionInfo.getDescription();
  }

  /**
   * Returns option's default value.
   *
   * @return the default value
   */
  public Object getDefaultValue()
  {
    return mOptionInfo.getDefaultValue();
  }

  /**
   * Returns on option's printable name.
   *
   * @return the printable name
   */
  public String getPrintableName()
  {
    return mOptionInfo.getPrintableName();
  }

  /**
   * Returns the name of the option.
   */
  @Override
  public String toString()
  {
    return getName();
  }

  /**
   * Equality and hash code use only the name, so options differing in value or type are equal in
   * sets and maps.
   */
  @Override
  public int hashCode()
  {
    //two options are equal if they have the same name
    return getName() != null ? getName().hashCode() : 0;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass()))
    {
      return false;
    }

    Option option = (Option)o;
    if (getName() != null ? !getName().equals(option.getName()) : option.getName() != null)
    {
      return false;
    }

    return true;
  }

  /**
   * Determines if a value is an allowed value.
   *
   * @param value the value
   * @return true if allowed, false otherwise
   */
  private boolean isAllowedValue(Object value)
  {
    //all values are allowed
    if (mAllowedValues.size() == 0)
    {
      return true;
    }

    //search in preset values list
    for (Object allowedValue : mAllowedValues)
    {
      // Uses equals, so Integer 1 does not match Long 1.
      if (allowedValue.equals(value))
      {
        return true;
      }
    }
    return false;
  }
}
