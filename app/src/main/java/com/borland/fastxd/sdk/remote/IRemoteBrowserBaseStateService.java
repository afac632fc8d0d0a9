package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.sdk.common.types.ClientSessionId;

/**
 * Provides execution of a base state on a remote browser.
 */
public interface IRemoteBrowserBaseStateService {

  /**
   * Executes base state on remote browser.
   *
   * @param clientSessionId Id of the client session whose browser state to set up.
   * @param type Browser type.
   * @param stateName Name of the base state.
   * @param url Base state URL.
   * @param title Base state title.
   * @param userDataPort Browser user data port.
   * @param secondaryPort Second browser port.
   */
  void executeBaseState(ClientSessionId clientSessionId, BrowserType type, String stateName, String url, String title,
      int userDataPort, int secondaryPort);
}
