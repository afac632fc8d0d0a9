package com.borland.fastxd.common.types;

/**
 * Defines modifier keys states
 */
public enum ModifierKey
{
  /**
   * ModifierKeyState only records SHIFT, CTRL and ALT; NONE, CMD and WINDOWS add no flag to it.
   */
  NONE, SHIFT, CTRL, ALT, CMD, WINDOWS;
}
