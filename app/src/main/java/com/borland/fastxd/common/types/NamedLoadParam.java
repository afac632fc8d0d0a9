package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data type for storing data to load under a specific name
 */
public class NamedLoadParam implements Serializable
{
  private static final long serialVersionUID = -3703700877084177284L;

  private String mName = null;
  private List<Object> mValues = null;

  public NamedLoadParam()
  {
    // The values list is never null, even when the default constructor leaves the name null.
    mValues = new ArrayList<Object>();
  }

  public NamedLoadParam(String name, Object value)
  {
    mValues = new ArrayList<Object>();
    this.mName = name;
    this.mValues.add(value);
  }

  /**
   * Adds a value within this class
   * @param value the value
   */
  public void addParam(Object value)
  {
    this.mValues.add(value);
  }

  /**
   * Returns all values (not CONST)
   * @return all values or param
   */
  public List<Object> getValues()
  {
    // Returns the live list, so changes made by callers go into this object.
    return mValues;
  }

  public String getName()
  {
    return mName;
  }

  @Override
  public String toString()
  {
    return "Key: " + mName + " Values: " + mValues.toString();
  }

}
