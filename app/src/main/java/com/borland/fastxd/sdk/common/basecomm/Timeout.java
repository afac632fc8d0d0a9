/*
 * Measures one timeout in milliseconds from the moment it is created, using the system clock.
 * UNSPECIFIED means use a default, INFINITE disables the timeout, and EXPIRE (0) is enabled but
 * not active.
 */
package com.borland.fastxd.sdk.common.basecomm;

public class Timeout
{
	public static final int UNSPECIFIED  = -2;
	public static final int INFINITE     = -1;
	public static final int EXPIRE       =  0;
	
	// Milli seconds
	private static final int DEFAULT = 120000;
	
	// Timeout System Property
	public static final String TIMEOUT_PROPERTY = "DefaultCommTimeout";

	private final int	timeoutValue;
	private final long startTime;
	
	private Timeout(int timeout)
	{
		this.startTime = getCurrentTime();
		this.timeoutValue = timeout;
	}
	
	public static Timeout create(int timeout)
	{
		return new Timeout(timeout);
	}
	
	public static Timeout create(int timeout, int defaultTimeout)
	{
		return new Timeout(getTimeoutToUse(timeout, defaultTimeout));
	}
	
	public boolean isEnabled()
	{
		return timeoutValue >= 0;
	}
	
	public boolean isActive()
	{
		return isEnabled() && timeoutValue != 0;
	}

	/**
	 * Check isEnabled first: for INFINITE the remaining time is -1 minus the elapsed time, so this
	 * returns true at once.
	 */
	public boolean isExpired()
	{
		long remaingTimeout = getRemainingTime();

		return remaingTimeout <= 0;
	}

	public long getRemainingTime()
	{
		long elapsed = getCurrentTime() - this.startTime;
		
		long remaingTimeout = this.timeoutValue - elapsed;

		return remaingTimeout;
	}

	/**
	 * A subclass can override this to use another clock; the constructor also reads it.
	 */
	protected long getCurrentTime()
	{
		return System.currentTimeMillis();
	}
	
	public int toMilliSeconds()
	{
		return this.timeoutValue;
	}
	
	public String toString()
	{
		return "Timeout [timeout=" + timeoutValue + "]";
	}

	// Static Methods

	static int getTimeoutToUse(int timeout, int defaultTimeout)
	{
		// E.g. (UNSPECIFIED, 5000) gives 5000, (UNSPECIFIED, -7) gives INFINITE and (-5, 5000)
		// gives INFINITE; values of 0 or more pass unchanged.
		int useTimeout = timeout;
		// ensure the default value is used
		if(useTimeout == UNSPECIFIED )
		{
			useTimeout = defaultTimeout;
		}
		if(useTimeout < 0)
		{
			useTimeout = INFINITE;
		}
		return useTimeout;
	}
	
	public static int getDefaultTimeout()
	{
		// An unset or non-numeric property gives 120000 ms, while a negative number is returned
		// unchanged.
		String timeoutString = System.getProperty(TIMEOUT_PROPERTY);
		
		if(timeoutString == null)
			return DEFAULT;
		
		try
		{
			return Integer.parseInt(timeoutString);
		}
		catch(NumberFormatException e)
		{
			// invalid value, fall back to the default
		}
		
		return DEFAULT;
	}
}
