/*
 * Defines the concrete event type for recorded events that need nothing beyond AbstractEvent. Its
 * one constructor passes every argument on unchanged and in the same order, and the class adds no
 * fields or methods of its own.
 */
package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.List;

/**
 * A plain recorded event that is not user input.
 */
public class Event extends AbstractEvent {

  private static final long serialVersionUID = 8190213720587398419L;

  /**
   * @see AbstractEvent#AbstractEvent(ISpyInfo, String, long, int, ObjectDefinitionPath, RecordedObject, List, ObjectEnumeration)
   */
  public Event(final ISpyInfo spyInfo,
               final String eventName,
               final long timeStamp,
               final int eventFlag,
               final ObjectDefinitionPath objectPath,
               final RecordedObject thisObject,
               final List parameters,
               final ObjectEnumeration enumeration) {
    // The argument order must match the AbstractEvent constructor, since the int and long slots
    // would still compile if swapped.
    super(spyInfo, eventName, timeStamp, eventFlag, objectPath, thisObject, parameters, enumeration);
  }
}
