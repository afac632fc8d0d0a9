/*
 * Base for WebDriver lifecycle notifications, all reported under the WebDriver events type.
 */
package com.borland.fastxd.sdk.agent.clientsession;

public abstract class WebDriverLifecyleNotification implements ISessionNotification
{
	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.WEBDRIVER_EVENTS;
	}
}
