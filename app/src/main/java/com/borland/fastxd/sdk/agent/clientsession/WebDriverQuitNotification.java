/*
 * Notification that a WebDriver quit, reported under the WebDriver events type like its base
 * class.
 */
package com.borland.fastxd.sdk.agent.clientsession;

public class WebDriverQuitNotification extends WebDriverLifecyleNotification 
{
	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.WEBDRIVER_EVENTS;
	}
}
