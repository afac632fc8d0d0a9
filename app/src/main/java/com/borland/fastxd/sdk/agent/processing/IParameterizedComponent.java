package com.borland.fastxd.sdk.agent.processing;

import java.io.Serializable;
import java.util.Map;

/**
 * A component holding named parameters.
 */
public interface IParameterizedComponent extends Serializable {

  /**
   * to add an additional Parameter.
   * @param name key to get the parameter later.
   * @param value value of the parameter.
   */
  public void putParameter(String name, Object value);

  /**
   * Removing an absent name has no effect.
   */
  public void removeParameter(String name);

  public int getParameterCount();

  public Object getParameterByName(String name);

  /**
   * Callers must treat the returned map as read-only.
   */
  public Map<String, Object> getParameters();

  /**
   * Copies this component's parameters into target, not the reverse.
   */
  public void copyParameter(IParameterizedComponent target);
}
