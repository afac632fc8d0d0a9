package com.borland.fastxd.sdk.agent.classmap;

/**
 * Options of a replayer registration; by default the registered method is not the default
 * method of its class.
 */
public class ReplayerRegistrationOptions
{

  /**
   * Starts false, so options that are never set register an ordinary, non-default method.
   */
  private boolean defaultMethod = false;

  /**
   * Whether the registered method becomes the default method of its class.
   */
  public boolean isDefaultMethod()
  {
    return defaultMethod;
  }

  public void setDefaultMethod(boolean defaultMethod)
  {
    this.defaultMethod = defaultMethod;
  }

}
