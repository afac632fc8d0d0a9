package com.borland.fastxd.sdk.agent.truelog.actiondescription;

import java.util.Comparator;

// Orders by fewest remaining placeholders first, then by most replaced placeholders
class DescriptionItemComparator implements Comparator<DescriptionItem>
{
	/**
	 * Subtraction is fine here since counts are small non-negative placeholder tallies.
	 */
	@Override
	public int compare(DescriptionItem a, DescriptionItem b)
	{
		int remainingPlaceholderCountDelta = a.remainingPlaceholderCount - b.remainingPlaceholderCount;
		if(remainingPlaceholderCountDelta != 0)
			return remainingPlaceholderCountDelta;
		
		return b.replacedPlaceholderCount - a.replacedPlaceholderCount;
	}
}
