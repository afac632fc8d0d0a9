package com.borland.fastxd.sdk.common.types;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the mapping between concrete types of remote info service
 * and the specific connector for this type.
 * Connectors implementing {@link IRemoteInfoServiceConnector}
 * are registered at this factory and looked up by passing the type as key.
 */
public class RemoteInfoServiceConnectorFactory
{
    /**
     * A ConcurrentHashMap allows registering and looking up from several threads. It throws on a
     * null type or connector.
     */
    private final Map<String, IRemoteInfoServiceConnector> connectorMap;
    private static final RemoteInfoServiceConnectorFactory INSTANCE = new RemoteInfoServiceConnectorFactory();
    private final Logger logger;

    private RemoteInfoServiceConnectorFactory()
    {
        logger = LoggerFactory.getLogger(getClass());
        connectorMap = new ConcurrentHashMap<String, IRemoteInfoServiceConnector>();
    }

    public static RemoteInfoServiceConnectorFactory getInstance()
    {
        return INSTANCE;
    }

    public void registerConnector(String type, IRemoteInfoServiceConnector connector)
    {
        // A second registration for the same type replaces the first.
        connectorMap.put(type, connector);
        logger.debug("Connector for remote info service type '{}' registered", type);
    }

    public IRemoteInfoServiceConnector getConnectorForType(String type)
    {
        // Returns null when no connector is registered for the type.
        return connectorMap.get(type);
    }
}
