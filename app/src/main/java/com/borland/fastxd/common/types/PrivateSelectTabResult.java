/*
 * Immutable holder for a single keys-to-type string, stored as given without checks.
 */
package com.borland.fastxd.common.types;

public class PrivateSelectTabResult
{
	private final String keysToType;

	public PrivateSelectTabResult(String keysToType)
	{
		this.keysToType = keysToType;
	}

	public String getKeysToType()
	{
		return keysToType;
	}
}
