/*
 * Interface for creating communication services: one method returns an ITechDomainService for a
 * TechDomainId, the other an ISpyService for a SpyId.
 */
package com.borland.fastxd.sdk.common.remote;

import com.borland.fastxd.sdk.common.communication.ISpyService;
import com.borland.fastxd.sdk.common.communication.ITechDomainService;

public interface IRemoteCommunicatorFacade {

  public ITechDomainService createTechDomainService( TechDomainId techDomainId );

  public ISpyService createSpyService( SpyId spyId );

}
