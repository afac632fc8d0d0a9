/*
 * Immutable settings for finding an object: whether a miss throws and a timeout.
 * throwObjectNotFoundException(boolean) and withTimeout return new instances instead of changing
 * this one, so the shared DEFAULT cannot be altered through them.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

@SuppressWarnings("all")
public class FindOptions implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final FindOptions DEFAULT = new FindOptions();
	
	private final boolean mThrowObjectNotFoundException;
	private final int mTimeout;
	
	/**
	 * Defaults to throwing on a miss, with a timeout of -1.
	 */
	public FindOptions() {
		this(true, -1);
	}
	
	public FindOptions(boolean throwObjectNotFoundException, int timeout) {
		mThrowObjectNotFoundException = throwObjectNotFoundException;
		mTimeout = timeout;
	}
	
	public FindOptions throwObjectNotFoundException(boolean state) {
		return new FindOptions(state, getTimeout());
	}
	
	
	public FindOptions withTimeout(int timeout) {
		// Copies the current throw flag, e.g. DEFAULT.withTimeout(5000) gives throw true with
		// timeout 5000.
		return new FindOptions(throwObjectNotFoundException(), timeout);
	}
	
	public boolean throwObjectNotFoundException() {
		return mThrowObjectNotFoundException;
	}
	
	public int getTimeout() {
		return mTimeout;
	}

	
	@Override
	public String toString() {
		return "[timeout = " + mTimeout + ", throwObjectNotFoundException = " + mThrowObjectNotFoundException + "]";
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (mThrowObjectNotFoundException ? 1231 : 1237);
		result = prime * result + mTimeout;
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FindOptions other = (FindOptions) obj;
		if (mThrowObjectNotFoundException != other.mThrowObjectNotFoundException)
			return false;
		if (mTimeout != other.mTimeout)
			return false;
		return true;
	}
}
