/*
 * Collects string constants used with the agent's services: the service name plus nine keys, each
 * one spelled exactly like its constant.
 */
package com.borland.fastxd.sdk.common.communication;

public class AgentNamedServices
{

	// service name to register with agentServices
	public static final String SERVICE_NAME = "AgentServices";

	public static final String KEY_MAPPER = "KEY_MAPPER";
	public static final String SPY_OBJECT_DEFINITION = "SPY_OBJECT_DEFINITION";
	public static final String DO_USER_INPUT = "DO_USER_INPUT";
	public static final String GET_SYSTEM_METRICS = "GET_SYSTEM_METRICS";
	public static final String ACTIVATE_WINDOW = "ACTIVATE_WINDOW";
	public static final String GET_LOCATOR_PROPOSAL = "GET_LOCATOR_PROPOSAL";
	public static final String GET_CSS_FOR_XPATH = "GET_CSS_FOR_XPATH";
	public static final String LOG_USAGE_DATA_EVENT = "LOG_USAGE_DATA_EVENT";
	public static final String GET_VIEWPORT_NAME = "GET_VIEWPORT_NAME";

	/**
	 * Private and empty, so the class only holds constants and can never be instantiated.
	 */
	private AgentNamedServices()
	{
	}
}
