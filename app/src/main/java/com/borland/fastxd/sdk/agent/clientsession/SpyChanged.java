/*
 * Session notification that a spy was added to or removed from a client session, also carrying a
 * set of integers for influenced spies. The operation, the spy and the set are stored in
 * GenericState slots 0, 1 and 2 and read back by index.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.agent.ISpy;
import com.borland.fastxd.sdk.common.notification.GenericState;

import java.util.Collections;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Notification that the spy was added or removed from client session.
 */
public class SpyChanged extends GenericState implements ISessionNotification
{
    public enum SpyChangeOperation
    {
        ADD, REMOVE
    }

    public SpyChanged( SpyChangeOperation operation, ISpy spy, Set<Integer> influencedSpies )
    {
        // A null set is replaced by an empty set, so getInfluencedSpies never returns null for
        // that slot.
        super( operation, spy, influencedSpies != null ? influencedSpies : Collections.emptySet() );
    }

    @Nonnull
    public SpyChangeOperation getOperation()
    {
        return (SpyChangeOperation) getState( 0 );
    }

    @Nonnull
    public ISpy getSpy()
    {
        return (ISpy) getState( 1 );
    }

    @Nonnull
    public Set<Integer> getInfluencedSpies()
    {
        return (Set<Integer>) getState( 2 );
    }

    @Override
    public SessionNotificationType getType()
    {
        return SessionNotificationType.SPY_CHANGED;
    }

    @Override
    public String toString()
    {
        return "Spy '" + getSpy() + "' change: " + getOperation();
    }
}
