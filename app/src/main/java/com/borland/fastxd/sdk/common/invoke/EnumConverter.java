/*
 * Turns a string into a constant of a given enum type by calling Enum.valueOf through reflection,
 * with java.lang.Enum looked up by name so that a missing class gives null.
 */
package com.borland.fastxd.sdk.common.invoke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EnumConverter {
  public EnumConverter() {
  }

  /**
   * returns true if enum class were found on this vm
   * @return bool
   */
  public static boolean enumsAvailable() {
    return getEnumClass() != null;
  }

  public static Class getEnumClass() {
    try {
      Class enumclass = Class.forName("java.lang.Enum");
      return enumclass;
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  public Object convertToEnum(Object value, Class targetType) {
    try {
      Method m = EnumConverter.getEnumClass().getMethod("valueOf", new Class[]{ Class.class, String.class });
      return m.invoke(null, new Object[]{ targetType, value });
    } catch(IllegalArgumentException ex) {
      throw ex;
    } catch(InvocationTargetException ex) {
      // Reflection wraps the IllegalArgumentException that valueOf throws for an unknown constant
      // name; rethrowing it unwrapped surfaces that error, while other failures return null.
      if (ex.getTargetException() instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) ex.getTargetException();
      }
      return null;
    } catch(Exception e) {
      return null;
    }
  }
}
