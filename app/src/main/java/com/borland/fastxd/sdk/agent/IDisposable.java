package com.borland.fastxd.sdk.agent;

/**
 * This is a generic interface for implementing the destruction/disposal pattern.
 * 
 * Implement when you need methods to manage disposal of resources before GC interferes
 */
public interface IDisposable {

	/**
	 * Implement to clean up any managed resources
	 */
	void dispose();

}
