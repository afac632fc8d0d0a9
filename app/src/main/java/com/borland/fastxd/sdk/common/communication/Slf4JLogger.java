/*
 * Adapts the SDK's ILogger to slf4j. Each method forwards to the same-level call on a logger named
 * after the class given to the constructor.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.ILogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ILogger implementation which redirects all logs to slf4j
 */

public class Slf4JLogger implements ILogger {
    private final Logger mLogger;

    public Slf4JLogger(Class<?> caller) {
		mLogger = LoggerFactory.getLogger(caller);
	}

    @Override
	public void error(String msg, Throwable exception) {
		mLogger.error(msg, exception);
	}

    /**
     * The arguments are passed to slf4j as its argument array, so they fill the {} placeholders in
     * msg.
     */
    @Override
	public void info(String msg, Object... args) {
		mLogger.info(msg, args);
	}

    @Override
	public void warn(String msg, Throwable exception) {
		mLogger.warn(msg, exception);
	}

    @Override
	public void trace(String msg, Object... args) {
		mLogger.trace(msg, args);
	}

    @Override
	public void debug(String msg, Object... args) {
		mLogger.debug(msg, args);
	}

}
