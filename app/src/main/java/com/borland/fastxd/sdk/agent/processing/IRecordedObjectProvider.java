package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.RecordedObject;

/**
 * Gives access to the top recorded object of a component.
 */
public interface IRecordedObjectProvider {
  /**
   * directly gives access to the top RecordedObject
   * @return the top RecordedObject
   */
  public RecordedObject getRecordedObject();
}
