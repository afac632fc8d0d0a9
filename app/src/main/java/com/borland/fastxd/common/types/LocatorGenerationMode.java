package com.borland.fastxd.common.types;

/**
 * This enum contains flags settings  for locator generation
 */
public enum LocatorGenerationMode
{
  LocatorOnly, ReuseObjectMaps, LocatorAndReuseObjectMaps, GenerateWebDriverLocator;

  /**
   * The int is the ordinal, so the declaration order above is part of the contract; values outside
   * 0..3 throw ArrayIndexOutOfBoundsException.
   */
  static public LocatorGenerationMode fromInt(int value)
  {
    return LocatorGenerationMode.values()[value];
  }
}
