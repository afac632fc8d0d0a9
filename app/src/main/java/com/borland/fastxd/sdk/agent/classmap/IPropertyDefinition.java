package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.common.types.CommonDataType;

public interface IPropertyDefinition extends IClassMapEntry
{

  /**
   * Returns the data type
   */
  CommonDataType getType();

  /**
   * Returns the access type
   */
  AccessType getAccessType();

  /**
   * Entries flagged private are still returned by the lookups here; filtering is left to callers.
   */
  boolean isPrivate();
}
