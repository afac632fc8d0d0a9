package com.borland.fastxd.sdk.common.types;

import java.io.Serializable;

/**
 * Holds optional arguments and settings for finding objects.
 * <br>If applied, returns a new instance, not a modified instance.
 */
public class FindOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean mThrowObjectNotFoundException;
    private final int mTimeout;

    /** Default argument set.
    <li> mThrowObjectNotFoundException :  True
    <li> mTimeout :  -1 */
    public static final FindOptions DEFAULT = new FindOptions();

    public FindOptions() {
        // The defaults are to throw when nothing is found and a timeout of -1, which matches
        // DEFAULT.
        this(true, -1);
    }

    public FindOptions(final boolean throwObjectNotFoundException, final int timeout) {
        mThrowObjectNotFoundException = throwObjectNotFoundException;
        mTimeout = timeout;
    }

    /**
     * Sets the value for ThrowObjectNotFoundException
     *
     * @param state true if an {@link ObjectNotFoundException} should be thrown, else false, if the object was not found
     * @return A new instance with the given value applied.
     */
    public FindOptions throwObjectNotFoundException(final boolean state) {
        // Each call returns a new instance and DEFAULT is never changed, so the shared constant
        // can be used without copying.
        return new FindOptions(state, getTimeout());
    }

    /**
     * Sets the value for the TimeOut
     *
     * @param timeout the timeout value
     * @return A new instance with the given value applied.
     */
    public FindOptions withTimeout(final int timeout) {
        return new FindOptions(throwObjectNotFoundException(), timeout);
    }

    /**
     * Gets the value of the ThrowObjectNotFoundException
     *
     * @return true if an {@link ObjectNotFoundException} should be thrown, else false, if the object was not found
     */
    public boolean throwObjectNotFoundException() {
        return mThrowObjectNotFoundException;
    }

    /**
     * Gets the value of the TimeOut
     *
     * @return the timeout value
     */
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
        // These are the constants Boolean.hashCode uses, which keeps the hash consistent with
        // equals over both fields.
        result = prime * result + (mThrowObjectNotFoundException ? 1231 : 1237);
        result = prime * result + mTimeout;
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FindOptions other = (FindOptions) obj;
        if (mThrowObjectNotFoundException != other.mThrowObjectNotFoundException) {
            return false;
        }
        if (mTimeout != other.mTimeout) {
            return false;
        }
        return true;
    }
}
