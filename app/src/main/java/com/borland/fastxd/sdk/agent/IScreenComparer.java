/*
 * Compares an expected with an actual screen enumeration, given a list of ids to exclude, and
 * returns a list of results.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.types.ObjectEnumeration;

import java.util.List;

public interface IScreenComparer {
	public List<Object> compareScreens(ObjectEnumeration expectedScreen, ObjectEnumeration actualScreen, List<Integer> excludedIds);
}
