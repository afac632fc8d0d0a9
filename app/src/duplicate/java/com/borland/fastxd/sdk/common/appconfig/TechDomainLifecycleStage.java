package com.borland.fastxd.sdk.common.appconfig;

/**
 * All managed techdomains pass a chain of stages (lifecycle).
 * Not all techdomain support all of those steps.
 */
public enum TechDomainLifecycleStage
{
	/**
	 * the technology is not loaded at all (template). Objects of that technology will not be found or
	 * locate any artifacts (there are none at that moment)
	 */
	UNLOADED,
	/**
	 * the technology techdomain is one the way to get loaded
	 */
	LOADING,
	/**
	 * the techdomain supports a mode where it is ready to receive objects but without
	 * executing applications code
	 */
	OBSERVING,
	/**
	 * the techdomain is usable
	 */
	LOADED,
	/**
	 * the techdomain is one the way to get unloaded
	 */
	UNLOADING;
	


	/**
	 * True for the stages where no transition is in progress: OBSERVING, LOADED and UNLOADED.
	 * LOADING and UNLOADING are not idle.
	 */
	public boolean isIdleStage()
	{
		return this == OBSERVING || this == LOADED || this == UNLOADED;
	}

	/**
	 * UNLOADING counts as loaded as well as LOADING and LOADED. Only UNLOADED and OBSERVING return
	 * false.
	 */
	public boolean isLoadedStage()
	{
		return this != UNLOADED && this != OBSERVING;
	}
}
