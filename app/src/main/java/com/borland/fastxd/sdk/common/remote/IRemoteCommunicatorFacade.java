/*
 * Declares a factory for spy services and tech-domain services; each create call takes an int
 * timeout for the service it returns.
 */
package com.borland.fastxd.sdk.common.remote;

import com.borland.fastxd.sdk.common.communication.ISpyService;
import com.borland.fastxd.sdk.common.communication.ITechDomainService;

public interface IRemoteCommunicatorFacade {

  public ISpyService createSpyService(final int timeout);
  
  public ITechDomainService createTechDomainService(final int timeout);

}
