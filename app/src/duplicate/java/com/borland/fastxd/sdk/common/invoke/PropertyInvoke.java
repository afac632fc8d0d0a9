/*
 * Reads or writes a public field chosen by name through reflection. tryFieldAccess reads when no
 * parameters are given and otherwise writes the first one, answering with a two-element array of a
 * handled flag and the read value.
 */
package com.borland.fastxd.sdk.common.invoke;

import com.borland.fastxd.sdk.common.exception.PropertyReadOnlyException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PropertyInvoke {
    
    public static Field getField(Object invokeObject, final String fieldName) {
        try {
            // Class.getField finds only public fields, inherited ones included; any lookup failure
            // yields null.
            return invokeObject.getClass().getField(fieldName);
        } catch (Exception ex) {
            return null;
        }
    }
    
    public static Object readField(Object invokeObject, final Field field) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(invokeObject);
    }

    public static void writeField(Object invokeObject, final Field field, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        // A final field is refused with PropertyReadOnlyException before any write.
        if (Modifier.isFinal(field.getModifiers())) {
            throw new PropertyReadOnlyException(field.getName());
        }
        field.set(invokeObject, value);
    }    
    
    public static Object[] tryFieldAccess(Object invokeObject, String fieldName, Object[] params) {
        try {
            final Field field = getField(invokeObject, fieldName);
            if (field != null) {
                if (params.length == 0) {
                    return new Object[] { true, readField(invokeObject, field) };
                }
                // Parameters after the first are ignored.
                writeField(invokeObject, field, params[0]);
                return new Object[] { true, null };                        
            }
        } catch (Exception e) {
            // a failed field access is reported as not handled
        }

        // Reached when the field is missing or reading or writing threw, the read-only case
        // included.
        return new Object[] {false, null};
    }
    
    // disallow instantiation of this class
    private PropertyInvoke() {
    }
}
