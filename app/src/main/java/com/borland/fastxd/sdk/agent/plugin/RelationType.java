package com.borland.fastxd.sdk.agent.plugin;

/**
 * How a tech domain stands to the other tech domains in the object hierarchy: on its own, as the
 * host of other domains' objects, or hosted inside another domain's objects.
 */
public enum RelationType {
	/**
	 * The declaration order fixes each constant's ordinal and its natural ordering.
	 */
	STANDALONE, PARENT, CHILD
}
