package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.sdk.common.types.ClientSessionId;

/**
 * A RemoteApplication is the central access point for accessing technology domain specific
 * information and operations. This factory creates RemoteApplications; it has to be implemented
 * for each technology domain.
 */
public interface IRemoteApplicationFactory {

  /**
   * Creates a new RemoteApplication linked to the given client session.
   *
   * @param clientSessionId The ClientSessionId the new RemoteApplication should be linked to.
   * @return A new RemoteApplication for the given ClientSessionId.
   */
  IRemoteApplication createNewRemoteApplication(ClientSessionId clientSessionId);

  /**
   * Returns the name of the tech domain.
   *
   * @return The name of the tech domain, the RemoteApplication will be created for.
   */
  String getTechDomainName();
}
