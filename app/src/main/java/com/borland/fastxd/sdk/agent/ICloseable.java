package com.borland.fastxd.sdk.agent;

/**
 * Like external interface <tt>java.lang.AutoCloseable</tt>, but not throwing any exceptions
 */
public interface ICloseable extends AutoCloseable {

	/**
	 * Narrowed from AutoCloseable so try-with-resources needs no catch.
	 */
	@Override
	void close();
}
