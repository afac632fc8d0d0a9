package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.sdk.common.types.ClientSessionId;

/**
 * Can be implemented by tech domains, which need to manage client sessions.
 */
public interface IRemoteClientSessionService {

  /**
   * Returns an existing or newly created client session for Selenium drivers.
   *
   * @return ClientSessionId for Selenium drivers.
   */
  ClientSessionId getOrCreateSeleniumClientSession();
}
