/*
 * Fetches a spy's object definition by calling the agent's named service SPY_OBJECT_DEFINITION
 * with the spy id and custom attributes, then wraps the returned list in a result object.
 */
package com.borland.fastxd.sdk.remote;

import java.util.List;

public class SpyObjectDefinitionServiceProxy implements ISpyObjectDefinitionServiceProxy {

    private final IRemoteNamedServiceEventSink namedServiceEventSink;

    public SpyObjectDefinitionServiceProxy(IRemoteNamedServiceEventSink namedServiceEventSink) {
        this.namedServiceEventSink = namedServiceEventSink;
    }

    @Override
    public SpyObjectDefinitionServiceResult invoke(int spyId, List<String> customAttributes) {
        List<Object> serviceResult = (List<Object>)namedServiceEventSink.invokeNamedAgentService(
                "SPY_OBJECT_DEFINITION",
                spyId,
                customAttributes);

        // A null reply becomes a failure result; a non-null but empty list is wrapped as is and
        // also reports no success.
        if (serviceResult != null) {
            return new SpyObjectDefinitionServiceResult(serviceResult);
        } else {
            return SpyObjectDefinitionServiceResult.failure();
        }
    }
}
