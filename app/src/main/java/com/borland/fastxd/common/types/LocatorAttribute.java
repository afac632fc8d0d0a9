/*
 * Holds one name/value pair used to describe a located object. A flag says whether the pair counts
 * toward uniqueness, and a usable length limits how much of the value getShortenedValue shows.
 * Only the flag and the length can change after construction.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

public class LocatorAttribute implements Serializable
{

  private static final long serialVersionUID = 1L;
  private final String mName;
  private final String mValue;
  /**
   * Integer.MAX_VALUE means the value is never cut short.
   */
  private int mUsableValueLength = Integer.MAX_VALUE;
  private boolean mRequiredForUniqueness;

  /**
   * The two-argument form marks the attribute as required for uniqueness.
   */
  public LocatorAttribute(String name, String value)
  {
    this(name, value, true, Integer.MAX_VALUE);
  }

  public LocatorAttribute(String name, String value, boolean requiredForUniqness)
  {
    this(name, value, requiredForUniqness, Integer.MAX_VALUE);
  }

  public LocatorAttribute(final String name, String value, boolean requiredForUniqueness, int useableValueLength)
  {
    mName = name;
    mValue = value;
    mRequiredForUniqueness = requiredForUniqueness;
    mUsableValueLength = useableValueLength;
  }

  public String getName()
  {
    return this.mName;
  }

  public String getValue()
  {
    return this.mValue;
  }

  /**
   * A value longer than the usable length is cut and marked with "*". For example, "abcdef" with
   * length 3 gives "abc*". A null value returns null. When the value is longer than the limit, the
   * length must not be negative, or substring throws.
   */
  public String getShortenedValue()
  {
    if (mValue != null)
    {
      if (mUsableValueLength >= mValue.length())
      {
        return mValue;
      }
      return mValue.substring(0, mUsableValueLength) + "*";
    }

    return null;
  }

  public boolean isRequiredForUniqueness()
  {
    return mRequiredForUniqueness;
  }

  public void setRequiredForUniqueness(boolean requiredForUniqueness)
  {
    this.mRequiredForUniqueness = requiredForUniqueness;
  }

  @Override
  public String toString()
  {
    return this.mName + "=" + this.mValue;
  }

  public int getUsableValueLength()
  {
    return mUsableValueLength;
  }

  public void setUsableValueLength(int usableValueLength)
  {
    this.mUsableValueLength = usableValueLength;
  }

  /**
   * The usable length is left out of hashCode and equals, so attributes that differ only in that
   * length count as equal.
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((mName == null) ? 0 : mName.hashCode());
    result = prime * result + (mRequiredForUniqueness ? 1231 : 1237);
    result = prime * result + ((mValue == null) ? 0 : mValue.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    LocatorAttribute other = (LocatorAttribute)obj;
    if (mName == null)
    {
      if (other.mName != null)
        return false;
    }
    else if (!mName.equals(other.mName))
      return false;
    if (mRequiredForUniqueness != other.mRequiredForUniqueness)
      return false;
    if (mValue == null)
    {
      if (other.mValue != null)
        return false;
    }
    else if (!mValue.equals(other.mValue))
      return false;
    return true;
  }
}
