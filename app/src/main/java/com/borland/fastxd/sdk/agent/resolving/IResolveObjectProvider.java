package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.IObjectDefinitionProvider;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.communication.ISpyService;

/**
 * An object providing means to read objects by handles and to get a spy service.
 */
public interface IResolveObjectProvider extends IObjectDefinitionProvider {
    
    /**
     * Returns a ObjectProxyHandler for the given ObjectHandle, to be used for resolving,
     * which allows moving down the containment hierarchy in search of objects.
     * @param handle The ObjectHandle for referencing the object.
     * @return The ObjectProxyHandler being a proxy for the referenced objects
     * @see IObjectSupportingResolving
     */
    IObjectSupportingResolving getObjectProxyForResolving(ObjectHandle handle);
    
    /**
     * Returns the spy service.
     * @param processId The process id.
     * @param clientSession The client session.
     * @return The spy service.
     */
    ISpyService getSpyService(int processId, IClientSession clientSession);

}
