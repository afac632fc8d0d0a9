/*
 * Session notification describing the base state a client executed: browser, host and device,
 * operating system, simulator flag and mobile app. Three factory methods cover desktop, browser
 * and mobile runs and all feed one private constructor. It stores the values in GenericState in
 * the order of the Items enum, and each getter reads its slot by that enum's ordinal.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.util.Pair;

public class BaseStateExecuted extends GenericState implements ISessionNotification
{
	/**
	 * The declaration order of these constants must match the argument order passed to super,
	 * since their ordinals are used as state indexes.
	 */
	private enum Items
	{
		BROWSER_TYPE,
		BROWSER_VERSION,
		HOST_NAME,
		DEVICE_NAME,
		OPERATING_SYSTEM,
		OPERATING_SYSTEM_VERSION,
		IS_SIMULATOR,
		MOBILE_APP
	}

	private BaseStateExecuted( BrowserType browserType, Pair<String, String> hostAndDeviceName, String operatingSystem, boolean isSimulator, String operatingSystemVersion, String browserVersion, String mobileApp )
	{
		// A null pair yields null host and device names, and the simulator flag is stored as the
		// text "true" or "false", so getIsSimulator returns a string.
		super( browserType, browserVersion, hostAndDeviceName != null ? hostAndDeviceName.getFirst() : null, hostAndDeviceName != null ? hostAndDeviceName.getSecond() : null, operatingSystem, operatingSystemVersion, String.valueOf( isSimulator ), mobileApp );
	}

	public static BaseStateExecuted forDesktopExecution()
	{
		return new BaseStateExecuted( null, null, null, false, null, null, null );
	}

	public static BaseStateExecuted forBrowserExecution( BrowserType browserType, Pair<String, String> hostAndDeviceName, String operatingSystem, boolean isSimulator, String operatingSystemVersion, String browserVersion )
	{
		// Browser runs store an empty mobile app string, not null.
		return new BaseStateExecuted( browserType, hostAndDeviceName, operatingSystem, isSimulator, operatingSystemVersion, browserVersion, "" );
	}

	public static BaseStateExecuted forMobileExecution( Pair<String, String> hostAndDeviceName, String operatingSystem, boolean isSimulator, String operatingSystemVersion, String mobileApp )
	{
		// Mobile runs have no browser type and store an empty browser version.
		return new BaseStateExecuted( null, hostAndDeviceName, operatingSystem, isSimulator, operatingSystemVersion, "", mobileApp );
	}

	public String getBrowserDisplayName()
	{
		// Returns null when no browser type was stored, as for desktop and mobile runs.
		return getState( Items.BROWSER_TYPE.ordinal() ) != null ? ( (BrowserType) getState( Items.BROWSER_TYPE.ordinal() ) ).getDisplayName() : null;
	}
	
	public BrowserType getBrowserType()
	{
		return (BrowserType) getState( Items.BROWSER_TYPE.ordinal() );
	}

	public String getBrowserVersion()
	{
		return (String) getState( Items.BROWSER_VERSION.ordinal() );
	}

	public String getOperatingSystem()
	{
		return (String) getState( Items.OPERATING_SYSTEM.ordinal() );
	}

	public String getOperatingSystemVersion()
	{
		return (String) getState( Items.OPERATING_SYSTEM_VERSION.ordinal() );
	}

	public String getHostName()
	{
		return (String) getState( Items.HOST_NAME.ordinal() );
	}

	public String getDeviceName()
	{
		return (String) getState( Items.DEVICE_NAME.ordinal() );
	}

	public String getIsSimulator()
	{
		return (String) getState( Items.IS_SIMULATOR.ordinal() );
	}

	public String getMobileApp()
	{
		return (String) getState( Items.MOBILE_APP.ordinal() );
	}

	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.BASESTATE_EXECUTED;
	}
}
