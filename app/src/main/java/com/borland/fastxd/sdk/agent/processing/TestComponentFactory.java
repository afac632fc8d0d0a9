package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.List;

/**
 * Central factory for creating instances of ITestComponent, IEvent and IFunction
 */
public class TestComponentFactory {

  /**
   * Wrapper Method for TimeStamps.
   * @return The actual timestamp
   */
  protected long getTimestamp() {
    // nanoTime gives monotonic ordering but not wall-clock time; override in tests for fixed
    // values.
    return System.nanoTime();
  }

  /**
   * @param spy              required
   * @param eventName        required
   * @param flag             optional
   * @param objectPath       optional
   * @param thisObject       optional
   * @param parameters       optional
   * @param enumeration      optional
   * @return The created Event
   */
  public IEvent createEvent(final ISpyInfo spy,final String eventName, final int flag,
              final ObjectDefinitionPath objectPath,
              final RecordedObject thisObject,
              final List parameters,
              final ObjectEnumeration enumeration) {
    // Timestamp is taken here at creation, not passed in by the caller.
    return new Event(spy,eventName,getTimestamp(), flag, objectPath, thisObject, parameters, enumeration);
  }


  /**
   * @param spy              required
   * @param eventName        required
   * @param flag             optional
   * @param objectPath       optional
   * @param thisObject       optional
   * @param parameters       optional
   * @param enumeration      optional
   * @return The created UserInputEvent
   */
  public IUserInputEvent createUserInputEvent(final ISpyInfo spy,
                                              final String eventName,
                                              final int flag,
                                              final ObjectDefinitionPath objectPath,
                                              final RecordedObject thisObject,
                                              final List parameters,
                                              final ObjectEnumeration enumeration) {
    // Same as createEvent but yields an event whose key data can be read.
    return new UserInputEvent(spy, eventName, getTimestamp(), flag, objectPath, thisObject, parameters, enumeration);
  }


  /**
   * @param basedOnEntry     optional
   * @param functionName       required
   * @return The created Function
   */
  public IFunction createFunction(final ITestComponent basedOnEntry,
                            final String functionName) {
    return new Function(basedOnEntry, functionName);
  }

  /**
   * @param basedOnEntry     optional
   * @param functionName     required
   * @return The created UserInputFunction
   */
  public IUserInputFunction createUserInputFunction(final ITestComponent basedOnEntry, final String functionName) {
    // Accepts a null basedOnEntry.
    return new UserInputFunction(basedOnEntry, functionName);
  }

  /**
   * Returns a new, empty parameter store.
   */
  public IParameterizedComponent createParametrizedComponent(){
    return new ParameterizedComponent();
  }

}
