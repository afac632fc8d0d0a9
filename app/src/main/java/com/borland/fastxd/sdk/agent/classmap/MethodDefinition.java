/*
 * Describes one callable method of a class-map class: its name, its ordered parameters, its return
 * type, its documentation and flags, and a replayer attached at run time. Each addParameter call
 * re-checks the whole parameter list for the default-value ordering rule. completeParameters turns
 * a map of named arguments into an ordered map that follows the parameter definitions: it fills in
 * defaults, enforces required parameters and types, and drops trailing null values. The replayer
 * is transient, so it has to be set again after deserialization.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.sdk.agent.service.IReplayer;
import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class represents a method in the API of an common class.
 */
public class MethodDefinition implements IMethodDefinition
{

  private static final long serialVersionUID = -3858081463762420569L;

  /**
   * Order matters: it drives the ordering check, the order of completeParameters' result, and the
   * trimming of trailing nulls.
   */
  private final List<ParameterDefinition> mParameters = new ArrayList<ParameterDefinition>();
  private final String mName;
  /**
   * Stays VOID unless a constructor or setReturnValueType sets it.
   */
  private CommonDataType mReturnValueType = CommonDataType.VOID;
  private MultiLanguageMethodDocumentation mDocumentation = new MultiLanguageMethodDocumentation();
  private boolean mPrivate = false;
  /**
   * True until disableActivation is called; nothing sets it back.
   */
  private boolean mNeedsActivations = true;
  private String mSourceAdapter;
  /**
   * Transient, so a deserialized instance returns null from getReplayer until setReplayer is
   * called again.
   */
  private transient IReplayer mReplayer;

  public MethodDefinition(String name)
  {
    mName = NullCheck.checkNotNull(name);
  }

  public MethodDefinition(String name, final ParameterDefinition... parameters)
  {
    this(name);
    for (ParameterDefinition parameter : parameters)
    {
      addParameter(parameter);
    }
  }

  public MethodDefinition(String name, CommonDataType returnValueType, final ParameterDefinition... parameters)
  {
    this(name, parameters);
    // The return type is set only after all parameters have been added and validated.
    mReturnValueType = returnValueType;
  }

  public MethodDefinition(String name, String returnValueType, final ParameterDefinition... parameters)
  {
    this(name, parameters);
    setReturnValueType(returnValueType);
  }

  @Override
  public boolean needsActivation()
  {
    return mNeedsActivations;
  }

  public void disableActivation()
  {
    mNeedsActivations = false;
  }

  @Override
  public MultiLanguageMethodDocumentation getDocumentation()
  {
    return mDocumentation;
  }

  public void setDocumentation(MultiLanguageMethodDocumentation documentation)
  {
    // Null is ignored, so the current documentation is kept rather than cleared.
    if (documentation != null)
    {
      mDocumentation = documentation;
    }
  }

  public void setReplayer(IReplayer replayer)
  {
   mReplayer = replayer; 
  }

  @Override
  public IReplayer getReplayer()
  {
    return mReplayer;
  }

  @Override
  public List<ParameterDefinition> getParameters()
  {
    // A read-only view; parameters can be added only through addParameter, which keeps the
    // validation in place.
    return Collections.unmodifiableList(mParameters);
  }

  /**
   * This method adds a new parameter to the method definition.
   */
  public void addParameter(ParameterDefinition newParameter)
  {
    mParameters.add(newParameter);
    // check if the order of optional parameters is correctly done
    validateParameterDefintions();
  }

  /**
   * Rule: once an optional parameter without a default value appears, no later parameter may have
   * a default. For example, (a required, b optional without default, c with default 5) throws at
   * c, while (a with default 1, b optional without default) passes. Because setDefaultValue also
   * marks a parameter optional, parameters with defaults must come before optional ones without
   * defaults.
   */
  private void validateParameterDefintions()
  {
    // until now no optional parameters without
    // default parameter
    boolean foundOptionalParameterWithoutDefaultValue = false;
    for (ParameterDefinition parameter : mParameters)
    {
      if (parameter.isOptional() && parameter.getDefaultValue() == null)
      {
        foundOptionalParameterWithoutDefaultValue = true;
      }
      // The flag is set before this test, so a parameter that is optional without a default never
      // trips on itself; its default is null.
      if (foundOptionalParameterWithoutDefaultValue && parameter.getDefaultValue() != null)
      {
        throw new IllegalArgumentException("invalid parameter for method '" +
                                           getName() +
                                           "'. The paramter '" +
                                           parameter.getName() + "' has a default value but a previous parameter was already optional.");
      }
    }
  }

  @Override
  public ParameterDefinition getParameterByName(final String name)
  {
    // Linear scan with an exact name match; returns the first match or null.
    for (ParameterDefinition parameterDefinition : mParameters)
    {
      if (parameterDefinition.getName().equals(name))
      {
        return parameterDefinition;
      }
    }
    return null;
  }

  /**
   * Completes the given named parameters with the default values and checks them against the parameter definitions.
   * 
   * @throws ClassMapCheckException if a value does not match the specified datatype, a required parameter is missing
   *           or more parameters are passed than defined.
   */
  @Override
  public Map<String, Object> completeParameters(Map<String, Object> namedParameters)
  {

    // check if all required parameters are avaiable
    // and not more parameters are specified than
    // we know
    if (namedParameters.size() > mParameters.size())
    {
      // Only the counts are compared. Keys that match no parameter name are not reported here;
      // they are simply never copied into the result. Example: 2 parameters defined and 3 values
      // passed throws.
      throw new ClassMapCheckException(getName() +
                                       " - " + mParameters.size() + " paramters defined but " + namedParameters
                                           .size() + " have been passed.");
    }

    Map<String, Object> result = new LinkedHashMap<String, Object>();
    for (ParameterDefinition parameter : getParameters())
    {
      // check if we have a parameter set
      Object parameterValue = namedParameters.get(parameter.getName());

      // if we do not have a parameter set we can check the default value
      if (parameterValue == null)
      {
        parameterValue = parameter.getDefaultValue();
        // An optional parameter without a default continues with a null value.
        if (parameterValue == null && !parameter.isOptional())
        {
          throw new ClassMapCheckException(getName() + ": " + parameter.getName() + " - parameter is missing.");
        }
      }
      if (!parameter.getType().isObjectAssignableFrom(parameterValue))
      {
        throw new ClassMapCheckException(getName() +
                                         ": " + parameter.getName() + " is of incompatible datatype '" + parameterValue
                                             .getClass() + "'. " + parameter.getType().getName() + " was expected!");
      }
      // The LinkedHashMap keeps the order of the definitions, and every defined parameter gets an
      // entry, possibly null.
      result.put(parameter.getName(), parameterValue);
    }
    // don't send trailing null parameters
    for (int i = getParameters().size() - 1; i >= 0; i--)
    {
      ParameterDefinition parameter = getParameters().get(i);
      if (result.containsKey(parameter.getName()) && result.get(parameter.getName()) == null)
      {
        result.remove(parameter.getName());
      }
      else
      {
        break;
      }
    }
    return result;
  }

  @Override
  public String getName()
  {
    return mName;
  }

  public void setSourceAdapter(String sourceAdapter)
  {
    mSourceAdapter = sourceAdapter;
  }

  @Override
  public String getSourceAdapter()
  {
    return mSourceAdapter;
  }

  @Override
  public boolean isPrivate()
  {
    return mPrivate;
  }

  public void setPrivate(boolean isPrivate)
  {
    mPrivate = isPrivate;
  }

  public void setReturnValueType(String returnValueType)
  {
    // The type name is resolved through CommonDataType.valueOf.
    mReturnValueType = CommonDataType.valueOf(returnValueType);
  }

  @Override
  public CommonDataType getReturnType()
  {
    return mReturnValueType;
  }

  @Override
  public String toString()
  {
    // Produces the name followed by the parameters' toString values, each "name:type", joined by
    // ", " in parentheses.
    return getName() + "(" + StringUtils.join(getParameters().toArray(), ", ") + ")";
  }
}
