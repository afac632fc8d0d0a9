package com.borland.fastxd.sdk.common;

/**
 * A closable resource.
 */
public interface ICloseable extends AutoCloseable {

	/**
	 * Closes this resource.
	 * No checked exceptions shall be thrown by this method.
	 */
	@Override
	public void close();
}
