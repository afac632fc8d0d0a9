/*
 * Registry throws this unchecked CommError when no serializer is registered for a data type code
 * or a class.
 */
package com.borland.fastxd.sdk.common.basecomm.exception;

public class UnsupportedType extends CommError {

    private static final long serialVersionUID = -6780157070706008736L;

    public UnsupportedType(String message) {
        super(message);
    }

    public UnsupportedType(Throwable t) {
        super(t);
    }

    public UnsupportedType( String message, Throwable t) {
        super(message, t);
    }
}
