package com.borland.fastxd.sdk.agent.processing;

/**
 * An Event, taken from the EventQueue.
 * In contrast to Function and UserFunction, the EventElement has
 * further information about its original class, spyId, timestamp
 * and EventName.
 */
public interface IEvent extends ITestComponent,IParameterizedComponent {

  /**
   * @return the concrete Name of the Event
   */
  public String getEventName();
}
