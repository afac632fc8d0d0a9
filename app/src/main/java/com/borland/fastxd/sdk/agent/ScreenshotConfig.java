/*
 * Serializable settings with four public int fields: consecutive match count, interval, timeout
 * and pixel difference tolerance.
 */
package com.borland.fastxd.sdk.agent;

import java.io.Serializable;

public class ScreenshotConfig implements Serializable {
	/**
	 * Setting all four values to -1 marks the configuration that skips stabilization.
	 */
	public static final ScreenshotConfig DO_NOT_STABILIZE = new ScreenshotConfig(-1, -1, -1, -1);

	public int continuousMatchCount;
	public int interval;
	public int timeout;
	public int pixelDifferenceTolerance;

	public ScreenshotConfig(int continuousMatchCount, int interval, int timeout, int pixelDifferenceTolerance) {
		this.continuousMatchCount = continuousMatchCount;
		this.interval = interval;
		this.timeout = timeout;
		this.pixelDifferenceTolerance = pixelDifferenceTolerance;
	}
}
