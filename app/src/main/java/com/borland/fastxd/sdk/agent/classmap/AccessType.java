package com.borland.fastxd.sdk.agent.classmap;

import org.apache.commons.lang.StringUtils;

public enum AccessType {
	Read, Write, Both;

	/**
	 * @param acc The name of the enum.
	 * @return The corresponding accessType
	 */
	public static AccessType byName(final String acc) {
		// StringUtils.capitalize only upper-cases the first letter, so "read" maps to Read but
		// "READ" or "both " fails in valueOf with IllegalArgumentException; null input reaches
		// valueOf as null and throws NullPointerException.
		return AccessType.valueOf(StringUtils.capitalize(acc));
	}
}
