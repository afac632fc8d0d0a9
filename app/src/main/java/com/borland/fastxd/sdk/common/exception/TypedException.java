package com.borland.fastxd.sdk.common.exception;

/**
 * An exception that carries a type name besides its message. Only the type and the localized
 * message are sent over the wire (see TypedExceptionSerializer).
 */
public class TypedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String mType;

    /**
     * Neither argument is checked for null; both are kept exactly as given.
     */
    public TypedException(String type, String message) {
        super(message);
        mType = type;
    }

    /**
     * @return the type name of this exception
     */
    public String getType() {
        return mType;
    }
}
