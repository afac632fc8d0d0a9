package com.borland.fastxd.sdk.common.ngext;

/**
 * Interface providing access to registered RPC service functions.
 * 
 */
public interface IServiceFunction {

  /**
   * Returns the name of the RPC service function.
   */
  String getName();

  /**
   * Invokes the RPC service function.
   * 
   * @param args arguments used to call the RPC function.
   * 
   * @return return value of the RPC service function.
   */
  Object invoke(Object... args);
}
