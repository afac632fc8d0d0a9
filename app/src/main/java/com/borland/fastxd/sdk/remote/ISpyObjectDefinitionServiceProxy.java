package com.borland.fastxd.sdk.remote;

import java.util.List;

/**
 * RemoteChildSpyObjectHandler passes getChildSpyObjectDefinition calls through to invoke
 * unchanged, with the same id and attribute list.
 */
public interface ISpyObjectDefinitionServiceProxy
{

    /**
     * Gets the spy object definition for the spy with the given id.
     * 
     * @param spyId
     *            The id of the spy object to get the definition for.
     * @param customAttributes
     *            A list of library specific attributes that should be
     *            fetched for the spy
     * @return The result holding the spy object definition.
     */
    SpyObjectDefinitionServiceResult invoke(int spyId, List<String> customAttributes);
}
