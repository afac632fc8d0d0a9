package com.borland.fastxd.sdk.common.communication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for communication servers.
 */
public class CommServerUtil {

	private static final Logger mLogger = LoggerFactory.getLogger(CommServerUtil.class);

	private CommServerUtil() {
	}

	/**
	 * Starts a communication server in a separate thread.
	 * 
	 * When the method returns, the communication server is ready to receive incoming connections.
	 * 
	 * @param serverName
	 *            used for thread name and logging purposes
	 * @param commServer
	 *            the server to run.
	 */
	public static void startCommServer(final String serverName, final ICommServer commServer) {
		Thread workerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					commServer.run();
				} finally {
					// The log call is in finally so the end of the server is logged even when run
					// throws.
					mLogger.info("{} ended", serverName);
				}
			}

		}, serverName);
		workerThread.start();
		// Blocks the caller until the server signals readiness, which is what the method promises
		// on return.
		commServer.waitForServerReady();
	}

}
