/*
 * Session notification that an application configuration was set, carrying whether configurations
 * are present, the local and remote configuration sets, and whether they changed. The four values
 * are handed to GenericState in a fixed order, and each getter reads its slot back by index and
 * casts it.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.agent.ApplicationConfiguration;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.remote.RemoteApplicationConfiguration;

import java.util.Set;

public class ApplicationConfigurationSetNotification extends GenericState implements ISessionNotification
{

	public ApplicationConfigurationSetNotification( boolean configsArePresent,
													Set<ApplicationConfiguration> applicationConfig,
													Set<RemoteApplicationConfiguration> remoteApplicationConfigurations,
													boolean configsChanged )
	{
		// The slot order 0 to 3 here must match the indexes used by the getters below, or they
		// would cast the wrong value.
		super( configsArePresent, applicationConfig, remoteApplicationConfigurations, configsChanged );
	}

	public boolean configsArePresent()
	{
		return (Boolean) getState( 0 );
	}

    public Set<ApplicationConfiguration> getApplicationConfigurations()
    {
        return  (Set<ApplicationConfiguration>) getState( 1 );
    }

	public Set<RemoteApplicationConfiguration> getRemoteApplicationConfigurations()
	{
		return (Set<RemoteApplicationConfiguration>) getState( 2 );
	}

	public boolean configsChanged()
	{
		return (Boolean) getState( 3 );
	}

	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.APPLICATION_CONFIGURATION_SET;
	}
}
