/*
 * Picks the parser by list size: exactly three items use the plain parser, and any other size,
 * shorter or longer, uses the credentials variant.
 */
package com.borland.fastxd.common.types;

import java.util.List;

public class RemoteInfoServiceFactory
{
    private RemoteInfoServiceFactory()
    {
    }

    public static RemoteInfoService create(List<Object> rawRemoteInfoService)
    {
        if(rawRemoteInfoService.size() == 3)
            return RemoteInfoService.create(rawRemoteInfoService);

        return RemoteInfoServiceWithCredentials.create(rawRemoteInfoService);
    }
}
