package com.borland.fastxd.sdk.agent.clientsession;

/**
 * A session notification. It is basically what it says it is: a notification that doesn't leave a session state.
 */
public interface ISessionNotification extends ISessionState
{

    /**
     * Narrows the return type so every notification reports a notification type rather than a
     * plain status type.
     */
    @Override
    SessionNotificationType getType();
}
