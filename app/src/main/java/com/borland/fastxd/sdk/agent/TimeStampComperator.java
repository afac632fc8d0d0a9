/*
 * Orders test components by timestamp and breaks ties by id. For example, two components with
 * timestamp 500 and ids 3 and 7 put id 3 first.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.sdk.agent.processing.ITestComponent;

import java.io.Serializable;
import java.util.Comparator;

public class TimeStampComperator implements Comparator<ITestComponent>, Serializable {
	private static final long serialVersionUID = 4557527964774741993L;

	/**
	 * compares the timestamps of two test components, then their ids
	 */
	@Override
	public int compare(ITestComponent o1, ITestComponent o2) {
		int cmp = Long.valueOf(o1.getTimestamp()).compareTo(o2.getTimestamp());
		if (cmp == 0) {
			// The id tie-break keeps distinct components with equal timestamps from comparing as
			// equal, which a sorted set would treat as duplicates.
			cmp = Integer.valueOf(o1.getId()).compareTo(o2.getId());
		}
		return cmp;
	}

}
