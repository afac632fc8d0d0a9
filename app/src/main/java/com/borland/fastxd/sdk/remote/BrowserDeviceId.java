/*
 * Builds and parses device id strings made of the browser type name, an underscore and the client
 * session id. For embedded Chrome connections, another underscore and the raw connection string
 * are appended. Parsing recovers the browser type from the text before the session part.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.browser.webdriver.EmbeddedChromeConnectionStringUtil;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.util.ConnectionString;

public class BrowserDeviceId
{
	private BrowserDeviceId()
	{
		// this constructor intentionally left empty
	}

	public static String createDeviceId(BrowserType browserType, ConnectionString connectionString, ClientSessionId clientSessionId)
	{
		String result = browserType.name() + getClientSessionPart(clientSessionId);
		if (EmbeddedChromeConnectionStringUtil.isConnectionStringForEmbeddedChrome(connectionString))
		{
			result += "_" + connectionString.getRawConnectionString();
		}
		return result;
	}

	private static String getClientSessionPart(ClientSessionId clientSessionId)
	{
		return "_" + clientSessionId.toString();
	}

	public static BrowserType parseBrowserTypeFromDeviceId(String deviceId, ClientSessionId clientSessionId)
	{
		int clientSessionIndex = deviceId.indexOf(getClientSessionPart(clientSessionId));
		// The index must be above zero: -1 means the session part is missing, and 0 would leave no
		// text for a browser name.
		if (clientSessionIndex > 0)
		{
			String possibleBrowserType = deviceId.substring(0, clientSessionIndex);
			return parseBrowserType(possibleBrowserType);
		}
		return null;
	}

	private static BrowserType parseBrowserType(String possibleBrowserType)
	{
		try
		{
			// valueOf is exact and case-sensitive; an unknown name yields null instead of an
			// exception.
			return BrowserType.valueOf(possibleBrowserType);
		}
		catch (IllegalArgumentException noEnumConstantFound)
		{
			return null;
		}
	}
}
