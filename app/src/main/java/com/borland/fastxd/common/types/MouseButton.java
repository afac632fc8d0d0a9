/*
 * Integer codes for left, right and middle mouse buttons; not instantiable.
 */
package com.borland.fastxd.common.types;

public class MouseButton
{
  public static final int LEFT = 1;
  public static final int RIGHT = 2;
  public static final int MIDDLE = 3;

  private MouseButton()
  {
    // preventing instantiation
  }
}
