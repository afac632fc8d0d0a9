package com.borland.fastxd.common.logging;

import org.slf4j.Logger;

/**
 * Supplies the loggers of a component, so a host can route its log output.
 */
public interface ISlf4jLoggerFactory {

	/**
	 * Returns the logger that the component should use for the given class.
	 */
	Logger getLogger(Class<?> clazz);
}
