/*
 * Keeps a remote test alive by sending a keeptestalive GET request, tagged with the device key, to
 * the info service every 10 seconds on one background thread. The schedule starts in the
 * constructor and runs until stop() shuts the executor down.
 */
package com.borland.fastxd.common.remotemobiledevice;

import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TestKeepAliveThread {
	
	private static final int DELAY_SECONDS = 10;
	
	private URI infoServiceUri;
	private String uniqueDeviceKey;
	
	private ScheduledExecutorService scheduler;
	
	public TestKeepAliveThread(URI infoServiceUri, String uniqueDeviceKey) {
		this.infoServiceUri = infoServiceUri;
		this.uniqueDeviceKey = uniqueDeviceKey;
		
		start();
	}
	
	private void start() {
		final Map<String, String> argumentMap = Collections.singletonMap("uniquedevicekey", uniqueDeviceKey);
		// The resource string is built once and reused by every scheduled request.
		final String resource = String.format("/keeptestalive%s", InfoServiceRequestHelper.getRequestArgumentString(argumentMap));
		
		scheduler  = Executors.newScheduledThreadPool(1);
		// The first request fires after 10 seconds, not at once; runs never overlap, and if one
		// run throws, the executor cancels all later runs.
		scheduler.scheduleAtFixedRate(new Runnable() {
			
			@Override
			public void run() {
				InfoServiceRequestHelper.sendHttpGetRequestForString(infoServiceUri, resource, null);
			}
		}, DELAY_SECONDS, DELAY_SECONDS, TimeUnit.SECONDS);
	}
	
	public void stop() {
		// shutdown() cancels further periodic runs by default but lets a request already in flight
		// finish.
		scheduler.shutdown();
	}

}
