/*
 * Describes one method parameter: a required name, a type, an optional default value, an optional
 * flag and per-locale documentation. Setting a default value also marks the parameter optional.
 * MethodDefinition uses these values to check the parameter order and to complete and type-check
 * call arguments.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.util.NullCheck;

import java.io.Serializable;

public class ParameterDefinition implements Serializable
{

  private static final long serialVersionUID = 5583229406202697136L;

  private final CommonDataType mType;
  /**
   * Null means there is no default; completeParameters then needs a value or an optional flag.
   */
  private Object mDefaultValue;
  private MultiLanguageParameterDocumentation mDocumentation = new MultiLanguageParameterDocumentation();
  /**
   * False by default; setDefaultValue switches it to true, and setOptional can change it directly.
   */
  private boolean mOptional = false;
  private final String mName;

  public ParameterDefinition(String name, CommonDataType type)
  {
    mName = NullCheck.checkNotNull(name);
    // Only the name goes through NullCheck; the type is stored as given.
    mType = type;
  }

  public ParameterDefinition(String name, CommonDataType type, boolean isOptional)
  {
    this(name, type);
    mOptional = isOptional;
  }

  public ParameterDefinition(String name, String type)
  {
    this(name, CommonDataType.valueOf(type));
  }

  public ParameterDefinition(String name, String type, boolean isOptional)
  {
    this(name, CommonDataType.valueOf(type), isOptional);
  }

  public String getName()
  {
    return mName;
  }

  public CommonDataType getType()
  {
    return mType;
  }

  public Object getDefaultValue()
  {
    return mDefaultValue;
  }

  public void setDefaultValue(Object defaultValue)
  {
    // A null default is ignored: it neither clears an earlier default nor marks the parameter
    // optional.
    if (defaultValue == null)
    {
      return;
    }
    try
    {
      // If the value can be applied to the parameter type use it.
      // Otherwise a string value is converted to the parameter type.
      Object casted = defaultValue;
      // Conversion happens only when the value does not fit the type and its class is exactly
      // String. A non-String value that does not fit is stored unchanged.
      if (!getType().isObjectAssignableFrom(defaultValue) && defaultValue.getClass()
                                                                         .equals(String.class))
      {
        casted = CommonDataType.convertStringValue((String) defaultValue, getType());
      }
      mDefaultValue = casted;
      // Having a default makes the parameter optional, which is why MethodDefinition requires
      // defaulted parameters to come first.
      setOptional(true);
    }
    catch (Exception x)
    {
      // Any exception from the conversion is wrapped in a ClassMapCheckException that reports the
      // value, its class and the expected type.
      throw new ClassMapCheckException("The specified default-Value '" +
                                       defaultValue +
                                       "' has the wrong type '" +
                                       defaultValue.getClass() +
                                       "' expected was '" +
                                       getType().getType() +
                                       "'", x);
    }
  }

  public MultiLanguageParameterDocumentation getDocumentation()
  {
    return mDocumentation;
  }

  public void setDocumentation(MultiLanguageParameterDocumentation documentation)
  {
    // documentation may be set only once
    if (!mDocumentation.isEmpty())
    {
      throw new RuntimeException("Documentation for parameter '" + mName + "' is set more than once.");
    }
    mDocumentation = documentation;
  }

  public boolean isOptional()
  {
    return mOptional;
  }

  public void setOptional(boolean optional)
  {
    mOptional = optional;
  }

  @Override
  public String toString()
  {
    return getName() + ":" + getType();
  }

}
