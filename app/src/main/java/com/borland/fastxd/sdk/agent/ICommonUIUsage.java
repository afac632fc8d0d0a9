package com.borland.fastxd.sdk.agent;

/**
 * Interface for service-like classes using heavy-weight UI element of the Agent (like the splash-screen).
 */
public interface ICommonUIUsage {

	/**
	 * UI element of the Agent should be open, register use.
	 */
	void setup();

	/**
	 * UI element of the Agent should be closed, unregister use.
	 */
	void teardown();
}
