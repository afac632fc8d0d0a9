/*
 * Starts a comm server's blocking run loop on its own named thread, logs when that loop ends, then
 * waits for the server to report ready.
 */
package com.borland.fastxd.sdk.common.communication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommServerUtil
{
	private static final Logger	mLogger	= LoggerFactory.getLogger(CommServerUtil.class);

	private CommServerUtil()
	{
	}

	public static void startCommServer(final String serverName, final ICommServer commServer)
	{
		new Thread(() ->
		{
			try
			{
				commServer.run();
			}
			finally
			{
				mLogger.info("{} ended", serverName);
			}
		}
		, serverName).start();

		// Runs after the thread is started, so the caller returns only once the server is ready to
		// accept connections.
		commServer.waitForServerReady();
	}

}
