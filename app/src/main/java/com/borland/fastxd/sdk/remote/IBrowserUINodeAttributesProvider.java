package com.borland.fastxd.sdk.remote;

/**
 * A provider for a browser UINode's attributes, so that other services can retrieve them without
 * having to cast to a concrete UINode type.
 */
public interface IBrowserUINodeAttributesProvider {
  /**
   * Used so callers can read browser data without casting to a concrete node type.
   */
  String getTitle();

  String getUrl();

  String getWebDriverWindowHandle();
}
