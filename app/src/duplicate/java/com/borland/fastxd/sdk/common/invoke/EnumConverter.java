package com.borland.fastxd.sdk.common.invoke;

import com.borland.fastxd.sdk.common.exception.ExceptionType;
import com.borland.fastxd.sdk.common.exception.ReplayException;

/**
 * Converts a String to an Enum.
 */
public class EnumConverter {
    
    /**
     * Converts the value, a String holding the name of an enum value, to the specified enum type.
     */
    public Object convertToEnum(Object value, Class targetType) {
        try {
            // A non-String value fails with ClassCastException, which is not caught here; only an
            // unknown name is turned into a ReplayException.
            return Enum.valueOf(targetType, (String) value);
        } catch (IllegalArgumentException e) {
            ReplayException ex = ReplayException.withType(ExceptionType.Exception_Replay);
            ex.setDetailedExceptionType(e.getMessage());
            throw ex;
        }
    }
}
