/*
 * Forwards a log record. It carries the message, the level, a millisecond timestamp, optional
 * stack trace lines and a location, in slots 0 to 4. toString renders all of them as a single log
 * line.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;
import com.borland.util.StringUtils;

import java.io.Serializable;
import java.sql.Time;
import java.util.Arrays;

/**
 * <code>LogNotification</code> is used to forward log messages.
 * 
 *
 */
public class LogNotification extends GenericState implements INotification, Serializable {
	private static final long serialVersionUID = 1L;

	public LogNotification(String message, String level, Long timestamp, String[] execeptionStacktrace,
			String location) {
		super(message, level, timestamp, execeptionStacktrace, location);
	}

	public String getMessage() {
		return (String) getState(0);
	}

	public String getLevel() {
		return (String) getState(1);
	}

	public long getTimestamp() {
		// The timestamp is passed in as a Long, so a null value throws NullPointerException when
		// it is unboxed here.
		return (Long) getState(2);
	}

	public String[] getExceptionStacktrace() {
		return (String[]) getState(3);
	}

	public String getLocation() {
		return (String) getState(4);
	}

	@Override
	public NotificationType getType() {
		return NotificationType.LOG;
	}

	@Override
	public String toString() {
		// The single argument is formatted three times through 1$: %TF gives the year-month-day
		// date, %TT the 24-hour time and %TL the three-digit milliseconds. These are followed by
		// the level in brackets, the message and the location in parentheses.
		String result = String.format("%1$TF %1$TT,%1$TL", new Time(getTimestamp())) + " [" + getLevel() + "] "
				+ getMessage() + " (" + getLocation() + ")";
		
		String[] stackTrace = getExceptionStacktrace();
		// A null or empty trace adds nothing. Otherwise the lines go after a newline, with "\t\n"
		// passed as the join separator.
		if (stackTrace != null && stackTrace.length > 0) {
			result += "\n" + StringUtils.join(Arrays.asList(stackTrace), "\t\n");
		}

		return result;
	}
}
