/*
 * Reports an attempt to change a read-only property, carrying the property name as its single
 * message argument.
 */
package com.borland.fastxd.sdk.common.exception;

public class PropertyReadOnlyException extends ReplayException {
    private static final long serialVersionUID = -9021382623045615841L;

    public PropertyReadOnlyException(String propertyName) {
        super(ExceptionType.Exception_Replay_ReadOnlyProperty);
        setMessageArguments(propertyName);
    }
}
