package com.borland.fastxd.sdk.common.communication;

/**
 * Message type codes exchanged with the agent app. Each value must be unique and must match the
 * receiving side. The values 5 and 13 are not assigned here.
 */
public class AgentServiceConstants
{
	/**
	 * typedvalue type for register techdomain
	 */
	public static final int	REGISTER_TECHDOMAIN						= 1;
	public static final int	REGISTER_OS_TECHDOMAIN						= 11;
	/**
	 * typedvalue type for unregister techdomain
	 */
	public static final int	UNREGISTER_TECHDOMAIN					= 2;

	/**
	 * typedvalue type for register app (Spy)
	 */
	public static final int	REGISTER_SPY									= 3;

	/**
	 * typedvalue type for unregister app (Spy)
	 */
	public static final int	UNREGISTER_SPY								= 4;

	/** 
	 * typedvalueType for register service
	 */
	public static final int	REGISTER_SERVICE							= 6;

	/**
	 * typedvalueType for unregister service
	 */
	public static final int	UNREGISTER_SERVICE							= 7;

	/**
	 * typedvalueType for technology logging
	 */
	public static final int	LOGGING							= 8;

	/**
	 * typedvalue type to query agent app for next free techdomain id
	 */
	public static final int	GET_NEXT_OS_TECHDOMAIN_ID						= 9;
	/**
	 * typedvalueType for calling agent service function
	 */
	public static final int	CALL_SERVICE_FUNCTION					= 10;
	
	/**
	 * typedvalue type to query for spy ids
	 */
	public static final int	GET_SPY_IDS								= 12;


	/**
	 * typedvalue type to update a registered spy
	 */
	public static final int	UPDATE_SPY					= 14;


	private AgentServiceConstants()
	{
	}
}
