package com.borland.fastxd.common.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes loggers from the given factory, or from slf4j's {@link LoggerFactory} if none is given.
 */
public class OptionalLoggerFactory implements ISlf4jLoggerFactory {

	private final ISlf4jLoggerFactory loggerFactory;

	/**
	 * @param loggerFactory the factory to use; may be null
	 */
	public OptionalLoggerFactory(ISlf4jLoggerFactory loggerFactory) {
		this.loggerFactory = loggerFactory;
	}

	@Override
	public Logger getLogger(Class<?> clazz) {
		// The null check runs on every call. A factory given as null therefore always falls back
		// to slf4j's own loggers.
		return loggerFactory != null ? loggerFactory.getLogger(clazz) : LoggerFactory.getLogger(clazz);
	}
}
