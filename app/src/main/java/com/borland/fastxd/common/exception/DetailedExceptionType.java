/*
 * Pairs an ExceptionType with a detail name and joins them into one dotted key, the base type name
 * then the detail name. That key is both the lookup key for message text in ExceptionTypeHelper
 * and the only basis of equality and hashing. When no bundle holds the key, both message getters
 * fall back to the plain detail name, so they return null only if the detail name itself is null.
 */
package com.borland.fastxd.common.exception;

import java.io.Serializable;

public final class DetailedExceptionType implements Serializable {
    private final String mTypeName;
    private final String mDetailTypeName;
    private final ExceptionType mBaseType;
    
    public DetailedExceptionType(ExceptionType baseType, String detailTypeName) {
        mBaseType = baseType;
        mDetailTypeName = detailTypeName;
        // Reads baseType at once, so a null base type throws here; e.g. base Exception_Replay with
        // detail Timeout gives the key Exception_Replay.Timeout.
        mTypeName = baseType.getType() + "." + detailTypeName; //$NON-NLS-1$
    }
    
    public ExceptionType getBaseType() {
        return mBaseType;
    }

    /**
     * Nothing is cached on this instance, so each call goes to the helper, whose own map keeps
     * only texts that were found.
     */
    public String getMessage() {
        String message = ExceptionTypeHelper.getMessage(mTypeName);
        if (message == null) { // No detailed message --> use type name as message
            message = mDetailTypeName;
        }

        return message;
    }

    public String getLocalizedMessage() {
        String localizedMessage = ExceptionTypeHelper.getLocalizedMessage(mTypeName);
        if (localizedMessage == null) { // No detailed message --> use type name as message
            localizedMessage = mDetailTypeName;
        }

        return localizedMessage;
    }
    
    public String getDetailTypeName() {
        return mDetailTypeName;
    }

    @Override
    public String toString() {
        return mTypeName;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + mTypeName.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DetailedExceptionType other = (DetailedExceptionType) obj;
        
        return mTypeName.equals(other.mTypeName);
    }
}
