package com.borland.fastxd.sdk.common.ngext;

/**
 * Interface indicating the registration status of a service function.
 * 
 */
public interface IRegisteredInstance {

  /**
   * Returns whether the function is currently registered to the system.
   * 
   * <p>
   * This value becomes false after unregister has been called and unregistering is complete. 
   * </p>
   * 
   * @return registration status.
   */
  boolean isRegistered();

  /**
   * Unregisters this service function.
   * 
   * The function is no longer accessible afterwards. 
   */
  void unregister();

  /**
   * Returns a unique identifier for the registered function. 
   */
  int getId();
}
