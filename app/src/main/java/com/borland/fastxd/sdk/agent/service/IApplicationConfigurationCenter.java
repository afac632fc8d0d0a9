package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.sdk.agent.ApplicationConfiguration;
import com.borland.fastxd.sdk.common.remote.RemoteApplicationConfiguration;

import java.util.Set;

/**
 * Holds the desktop and remote application configurations the agent hooks, kept as two separate
 * sets.
 */
public interface IApplicationConfigurationCenter {

	/**
	 * Sets the provided configurations.
	 * 
	 * @param appConfigs new desktop application configurations to be set
	 * @param webConfigs new remote application configurations to be set
	 * @return the result of setting the configurations
	 */
	boolean setTestConfigurations(Set<ApplicationConfiguration> appConfigs, Set<RemoteApplicationConfiguration> webConfigs);

	/**
	 * Unhooks all hooked configurations.
	 */
	void unhookAll();

	/**
	 * @return all configurations for local desktop applications.
	 */
	Set<ApplicationConfiguration> getDesktopApplicationConfigurations();

	/**
	 * @return all configurations for remote applications.
	 */
	Set<RemoteApplicationConfiguration> getRemoteApplicationConfigurations();

	/**
	 * Checks whether at least one (desktop- or remote-)configuration is present.
	 * 
	 * @return <code>true</code> if at least one configuration is present, <code>false</code> otherwise
	 */
	boolean isConfigurationPresent();

	/**
	 * Tells the agent to exclude the given process-id from hooking.
	 * 
	 * @param processId the id of the process which must be excluded from hooking.
	 */
	void excludeProcessFromHooking(int processId);

	/**
	 * Adds a {@code RemoteApplicationConfiguration}.
	 * 
	 * @param webConfig configuration of a remote application.
	 * @return <code>true</code> if the configuration was added, <code>false</code> otherwise
	 */
	boolean addRemoteApplicationConfiguration(RemoteApplicationConfiguration webConfig);

	/**
	 * Removes a {@code RemoteApplicationConfiguration}.
	 * 
	 * @param webConfig configuration of a remote application.
	 * @return <code>true</code> if the configuration was <i>removed</i>, <code>false</code> otherwise
	 */
	boolean removeRemoteApplicationConfiguration(RemoteApplicationConfiguration webConfig);
}
