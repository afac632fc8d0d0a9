/*
 * Replay error raised for a browser type that cannot be used on iOS; the type's enum name is
 * passed as the message argument.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class BrowserTypeNotSupportedOnIOSException extends ReplayException
{
	public BrowserTypeNotSupportedOnIOSException(BrowserType browserType)
	{
		super(ExceptionType.Exception_Replay_BrowserTypeNotSupportedOnIOS);
		this.setMessageArguments(browserType.name());
	}
}
