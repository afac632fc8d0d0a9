package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.List;
import java.util.Map;

/**
 * An event taken from the event queue: its name and the named parameters it was recorded with.
 */
public abstract class AbstractEvent extends AbstractTestComponent implements IEvent {

  private static final long serialVersionUID = -3316440296718437372L;

  private final String mEventName;

  private final IParameterizedComponent mParameters = new ParameterizedComponent();

  /**
   * @param spyInfo        the spy that recorded the event
   * @param eventName      distinction
   * @param timeStamp      timestamp for when the event occured
   * @param eventFlag      interprete this flag like this - forward and/or record
   * @param objectPath     definition of the top TechnologyDomain
   * @param thisObject     the concrete Object which is the top of yourInstance
   * @param parameters     the transferred parameters, {@link NamedValue}s; may be null
   * @param enumeration    a ObjectEnumeration delivered for this
   */
  protected AbstractEvent(final ISpyInfo spyInfo,
                          final String eventName,
                          final long timeStamp,
                          final int eventFlag,
                          final ObjectDefinitionPath objectPath,
                          final RecordedObject thisObject,
                          final List parameters,
                          final ObjectEnumeration enumeration) {
    // The spy, time stamp, flag, path, object and enumeration go to the common component state;
    // only the name and the parameters are kept in this class.
    super(spyInfo, timeStamp, eventFlag, objectPath, thisObject, enumeration);
    mEventName = eventName;
    if (parameters != null) {
      // Every list item must be a NamedValue, or the cast fails with a ClassCastException. A null
      // list leaves the event without parameters.
      for (final Object parameter : parameters) {
        final NamedValue namedValue = (NamedValue) parameter;
        mParameters.putParameter(namedValue.getName(), namedValue.getValue());
      }
    }
  }

  @Override
  public String getEventName() {
    return mEventName;
  }

  @Override
  public void putParameter(final String name, final Object value) {
    mParameters.putParameter(name, value);
  }

  @Override
  public void removeParameter(final String name) {
    mParameters.removeParameter(name);
  }

  @Override
  public int getParameterCount() {
    return mParameters.getParameterCount();
  }

  @Override
  public Object getParameterByName(final String name) {
    return mParameters.getParameterByName(name);
  }

  @Override
  public Map<String, Object> getParameters() {
    return mParameters.getParameters();
  }

  @Override
  public void copyParameter(final IParameterizedComponent target) {
    // Copies this event's parameters into the target, not from it.
    mParameters.copyParameter(target);
  }

  @Override
  public String toString() {
    // Prints the event name, a space, then the parameter map's own text.
    return getEventName() + ' ' + mParameters.getParameters();
  }
}
