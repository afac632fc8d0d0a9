package com.borland.fastxd.sdk.common.invoke;

import com.borland.fastxd.common.exception.PropertyReadOnlyException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PropertyInvoke {

  public static Field getField(Object invokeObject, String name) {
    try {
      // Only public fields, including inherited ones, are found; any lookup failure means "no such
      // field".
      return invokeObject.getClass().getField(name);
    } catch(Exception ex) {
      return null;
    }
  }

  public static Object readField(Object invokeObject, Field field) throws IllegalAccessException {
    field.setAccessible(true);
    return field.get(invokeObject);
  }

  public static void writeField(Object invokeObject, Field field, Object value) throws IllegalAccessException {
    field.setAccessible(true);
    // Final fields are refused before setting, even though setAccessible could otherwise allow
    // writes to some of them.
    if(Modifier.isFinal(field.getModifiers()))
      throw new PropertyReadOnlyException(field.getName());
    field.set(invokeObject, value);
  }

  /**
   *
   * tries to access the field on this object
   * returns if the field was found (in which case the first parameter was true
   * and in case of a get the value object was placed in the second position of the result)
   *
   * @param invokeObject - the object
   * @param caption the fieldname
   * @param params either 0 or 1 incoming parameters
   * @return Object the return objects
   */
  public static Object[] tryFieldAccess(Object invokeObject, String caption, Object[] params) {
    // Any failure, including the read-only exception, turns into a "not handled" result rather
    // than propagating.
    try {
      Field f = getField(invokeObject, caption);
      if(f != null) {
        // if we tried to read the field
        if(params.length == 0) {
          // Zero params means read; one or more means write, and only params[0] is used.
          return new Object[]{Boolean.TRUE, readField(invokeObject, f)};
        }
        else {
          // or have written
          writeField(invokeObject, f, params[0]);
          return new Object[]{Boolean.TRUE, null};
        }
      }
    } catch(Exception e) {
      // field access failed - reported as not handled
    }
    return new Object[]{Boolean.FALSE, null};
  }

  private PropertyInvoke() {
  }
}
