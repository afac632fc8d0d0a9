/*
 * Map from keys to sorted sets of values, with lookups by key, across all values, or by tech
 * domain.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.types.TechDomainTypeInfo;

import java.util.Map;
import java.util.SortedSet;

public interface ISortedMultiMap<K, E> extends Map<K, SortedSet<E>> {

	SortedSet<E> getValues(K key);

	SortedSet<E> getValues();

	SortedSet<E> getValues(TechDomainTypeInfo techDomain);

}
