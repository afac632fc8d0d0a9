/*
 * Base for conversion rules with no dependency on an earlier rule; holds the shared NOT_MAPPED
 * result.
 */
package com.borland.fastxd.sdk.agent.resolving.conversion;

/**
 * BaseConversion.
 */
public abstract class BaseConversion implements IConversionRule {

	public static final int NOT_MAPPED = -1;

	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.conversion.IConversionRule#dependsOn(com.borland.fastxd.sdk.agent.resolving.conversion.IConversionRule)
	 */
	public boolean dependsOn(IConversionRule otherRule) {
		// Null means no rule has applied yet, so such rules only run first.
		return otherRule == null;
	}
}
