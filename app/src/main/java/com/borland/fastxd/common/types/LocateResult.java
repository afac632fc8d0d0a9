package com.borland.fastxd.common.types;

/**
 * Defines the result of a {@code locate}-Request
 */
public class LocateResult
{
  private final int linkHandle;
  private final boolean isInfluence;

  /**
   * A located result always has influence false, and influences() always has handle 0, so the two
   * never overlap.
   */
  private LocateResult(int linkHandle, boolean influences)
  {
    this.linkHandle = linkHandle;
    this.isInfluence = influences;
  }

  static public LocateResult located(int linkHandle)
  {
    return new LocateResult(linkHandle, false);
  }

  static public LocateResult notLocated()
  {
    // Handle 0 is the "not found" marker that hasLinkHandle tests.
    return new LocateResult(0, false);
  }

  static public LocateResult influences()
  {
    return new LocateResult(0, true);
  }

  public boolean isInfluence()
  {
    return isInfluence;
  }

  /**
   * If the return value is non-zero, the value identifies the located object.
   * If the return value is zero, it indicates that no object was found for the locator;
   */
  public int getLinkHandle()
  {
    return linkHandle;
  }

  /**
   * Returns if a link handle is present which equates to if the element was found.
   */
  public boolean hasLinkHandle()
  {
    return getLinkHandle() != 0;
  }

}
