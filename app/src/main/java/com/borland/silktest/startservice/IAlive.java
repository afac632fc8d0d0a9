package com.borland.silktest.startservice;

/**
 * A service that can be asked whether it is still running.
 */
public interface IAlive {

	/**
	 * @return {@code true} if the service is available
	 */
	boolean isAlive();
}
