package com.borland.fastxd.sdk.agent.classmap;

import java.io.Serializable;

/**
 * Entries are serializable, so implementations must keep serializable state or mark it transient.
 */
public interface IClassMapEntry extends Serializable
{
  /**
   * returns the name of the entry.
   * 
   * @return The name.
   */
  String getName();

  MultiLanguageClassMapEntryDocumentation getDocumentation();
}
