/*
 * Pairs a list of configuration entries with a flag telling whether all of them were retrieved;
 * the no-argument form is an empty, complete result.
 */
package com.borland.fastxd.common.types;

import java.util.Collections;
import java.util.List;

public class Configurations <T> {
	private final List<T> infos;
	private final boolean retrievedAllInfos;

	public Configurations() {
		this(Collections.<T> emptyList(), true);
	}

	public Configurations(List<T> infos, boolean retrievedAllInfos) {
		this.infos = infos;
		this.retrievedAllInfos = retrievedAllInfos;
	}

	public List<T> getInfos() {
		return infos;
	}

	public boolean getRetrievedAllInfos() {
		return retrievedAllInfos;
	}
}
