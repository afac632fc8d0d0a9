package com.borland.fastxd.sdk.agent.service;

/**
 * Type of application.
 */
public enum ApplicationType {

	/** local desktop application */
	DESKTOP,

	/** remote application */
	REMOTE;
}
