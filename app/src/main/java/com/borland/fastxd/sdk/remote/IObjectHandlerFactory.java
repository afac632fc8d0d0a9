package com.borland.fastxd.sdk.remote;

/**
 * Creates handlers for remote UI nodes, so that objects of different technology domains can be
 * worked with in a common way.
 */
public interface IObjectHandlerFactory {

  /**
   * Called once for each remote node to wrap it in a handler shared across technology domains.
   */
  UIObjectHandler createHandler(IRemoteUINode remoteUINode);
}
