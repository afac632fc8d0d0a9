package com.borland.fastxd.sdk.common.exception;

import java.io.Serializable;

/**
 * This represents a more detailed exception type which includes additional
 * information related to an exceptional situation case.
 */
public final class DetailedExceptionType implements Serializable {

    /**
     * The name of the detailed exception type.
     */
    private final String mTypeName;

    /**
     * The name of the detail type part in the {@link #mTypeName}
     */
    private final String mDetailTypeName;

    /**
     * The exception type on which this detailed exception type is based.
     */
    private final ExceptionType mBaseType;

    /**
     * Constructor.
     *
     * @param baseType The {@link #mBaseType}.
     * @param detailTypeName The name of the detail type of this exception type.
     */
    public DetailedExceptionType( ExceptionType baseType, String detailTypeName ) {
        // baseType must not be null, because its type is needed to compose the name.
        mBaseType = baseType;
        mDetailTypeName = detailTypeName;
        // Base type "IO" and detail "Timeout" give the name "IO.Timeout"; a null detail gives
        // "IO.null".
        mTypeName = baseType.getType() + "." + detailTypeName;
    }

    /**
     * Get the exception type on which this detailed exception type is based.
     *
     * @return Returns the base type.
     */
    public ExceptionType getBaseType() {
        return mBaseType;
    }

    /**
     * Get the actual error message.
     *
     * @return Returns the fixed message registered for the detailed exception type name, or
     * the detail type name {@link #getDetailTypeName()} if there is no corresponding fixed message.
     */
    public String getMessage() {
        // The lookup uses the full composed name. When nothing is registered for it, the detail
        // name is returned instead, so the result is null only when the detail name is null.
        String message = ExceptionTypeHelper.getMessage(mTypeName);
        if( message == null ) {
            message = mDetailTypeName;
        }

        return message;
    }

    /**
     * Get the actual error message of the exception (localized to the current default locale) for display to end user.
     * Looks up for a localized string representation using the value of the current default locale.
     * If no such entries exist it returns the detail type name.
     *
     * @return Returns the string containing the actual error message.
     * @see Exception#getLocalizedMessage()
     */
    public String getLocalizedMessage() {
        // Same fallback as getMessage, but here the lookup is localized.
        String localizedMessage = ExceptionTypeHelper.getLocalizedMessage(mTypeName);
        if( localizedMessage == null ) {
            localizedMessage = mDetailTypeName;
        }
        
        return localizedMessage;
    }

    /**
     * @return the name of the detail type.
     */
    public String getDetailTypeName() {
        return mDetailTypeName;
    }

    /**
     * Returns the composed name, the same value that equals and hashCode compare.
     */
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
    public boolean equals( Object obj ) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DetailedExceptionType other = (DetailedExceptionType)obj;
        return mTypeName.equals( other.mTypeName );
    }
}
