package com.borland.fastxd.sdk.common.appconfig;

import com.borland.fastxd.sdk.common.types.BrowserType;
import com.borland.util.ConnectionString;

/**
 * Describes the application under test: which browser it uses and the connection string that tells
 * AgentApp connections apart.
 */
public interface IApplicationConfiguration
{
	/**
	 * return the type of the browser under test
	 * @return the type of the browser under test
	 */
	BrowserType getBrowserType();

	/**
	 * return the {@link com.borland.util.ConnectionString} instance that is used to distinguish AgentApp connections
	 * @return the ConnectionString instance that is used to distinguish AgentApp connections
	 */
	ConnectionString getConnectionString();

}
