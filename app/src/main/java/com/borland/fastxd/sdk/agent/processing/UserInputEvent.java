package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.TechDomainKeyData;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.List;

/**
 * Event carrying user input; key data is read from its parameters.
 */
public class UserInputEvent extends AbstractEvent implements IUserInputEvent {

  private static final long serialVersionUID = -5171089816725838878L;

  /**
   * @param spyInfo
   * @param eventName      distinction
   * @param timeStamp      timestamp for when the event occured
   * @param eventFlag      interprete this flag like this - forward and/or record
   * @param objectPath     definition of the top TechnologyDomain
   * @param thisObject     the concrete Object which is the top of yourInstance
   * @param parameters     the transferred parameters
   * @param enumeration    a ObjectEnumeration delivered for this
   */
  public UserInputEvent(final ISpyInfo spyInfo,
                        final String eventName,
                        final long timeStamp,
                        final int eventFlag,
                        final ObjectDefinitionPath objectPath,
                        final RecordedObject thisObject,
                        final List parameters,
                        final ObjectEnumeration enumeration) {
    super(spyInfo, eventName, timeStamp, eventFlag, objectPath, thisObject, parameters, enumeration);
  }

  public TechDomainKeyData getKeyData() {
    // Throws ClassCastException if the key parameter holds another type.
    return (TechDomainKeyData)getParameterByName("key");
  }
}
