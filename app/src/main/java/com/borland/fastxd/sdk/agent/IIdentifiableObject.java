package com.borland.fastxd.sdk.agent;

/**
 * marks the implementer as an instance with id.
 * 
 */
public interface IIdentifiableObject {
	/**
	 * Gets an instance identifier.
	 * 
	 * @return an identifier
	 */
	int getId();
}
