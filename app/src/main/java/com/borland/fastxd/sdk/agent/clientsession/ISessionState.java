package com.borland.fastxd.sdk.agent.clientsession;

/**
 * Interface for accessing a session state. Session state can be explicitly set or it can be removed. A session state is always associated with a type.
 */
@FunctionalInterface
public interface ISessionState
{

    /**
     * Returns the type of the session state.
     * @return the type of the session state.
     */
    public SessionStatusType getType();
}
