/*
 * Accepts test components whose timestamp lies on the configured side of a reference timestamp,
 * optionally no further away than a period. match needs both the period check and the side check
 * to pass, and a null component never matches. The direction must be FORWARD or BACKWARD when
 * match runs, or an IllegalStateException is thrown.
 */
package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.util.NullCheck;

public class TimeStampFilter implements ITestComponentFilter {
	private static final long NO_PERIOD_LIMIT = -1L;
	
	private final long mTimeStamp;
	private final long mPeriod;
	private Direction mDirection;
	
	public TimeStampFilter(long timeStamp, long period, Direction direction) {
		this.mTimeStamp = timeStamp;
		this.mPeriod = period;
		this.mDirection = direction;
	}
	
	public TimeStampFilter(long timeStamp, Direction direction) {
		this(timeStamp, NO_PERIOD_LIMIT, direction);
	}
	
	public void setDirection(Direction direction) {
		this.mDirection = NullCheck.checkNotNull(direction);
	}
	
	public boolean match(ITestComponent matchEntry) {
		if (null == matchEntry) {
			return false;
		}
		final long timeStamp = matchEntry.getTimestamp();
		return isWithinPeriod(timeStamp) && isMatchingTimeStamp(timeStamp);
	}

	private boolean isMatchingTimeStamp(final long timeStamp) {
		if (mDirection.equals(Direction.FORWARD)) {
			// FORWARD accepts timestamps at or after the reference, e.g. reference 100 and entry
			// 105 give -5 <= 0, a match.
			return 0 >= mTimeStamp - timeStamp;
		} else if (mDirection.equals(Direction.BACKWARD)) {
			return 0 <= mTimeStamp - timeStamp;
		} else {
			throw new IllegalStateException(
					"Direction is neither forward nor backward, does not compute!");
		}
	}

	private boolean isWithinPeriod(final long timeStamp) {
		if (this.mPeriod != NO_PERIOD_LIMIT) {
			if (mDirection.equals(Direction.FORWARD)) {
				// With reference 100 and period 10, FORWARD accepts up to 110 (100 - 110 = -10 >=
				// -10) and rejects 111.
				return -mPeriod <= mTimeStamp - timeStamp;
			} else if (mDirection.equals(Direction.BACKWARD)) {
				return mPeriod >= mTimeStamp - timeStamp;
			} else {
				throw new IllegalStateException(
						"Direction is neither forward nor backward, does not compute!");
			}
		} else {
			return true;
		}
	}
}
