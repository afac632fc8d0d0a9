package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.sdk.agent.service.IReplayer;

import java.util.List;
import java.util.Map;

/**
 * This interface represents a method in the API of an common class.
 */
public interface IMethodDefinition extends IClassMapEntry
{

  boolean isPrivate();

  String getSourceAdapter();

  boolean needsActivation();

  /**
   * Returns the return type of this function.
   */
  CommonDataType getReturnType();

  /**
   * Narrowed to the method-specific documentation type so callers get return value text without
   * casting.
   */
  @Override
  MultiLanguageMethodDocumentation getDocumentation();

  /**
   * Returns a list of all parameters of the function.
   */
  List<ParameterDefinition> getParameters();

  /**
   * Returns the parameter with the specified name or null if no parameter with the given name exists.
   */
  public ParameterDefinition getParameterByName(final String parameterName);

  /**
   * Fills in defaults and validates the given named values against the declared parameters; see
   * MethodDefinition for the exact rules.
   */
  Map<String, Object> completeParameters(Map<String, Object> namedParameters);

  IReplayer getReplayer();
}
