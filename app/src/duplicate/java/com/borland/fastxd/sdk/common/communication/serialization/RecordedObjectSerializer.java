/*
 * Converts a RecordedObject to and from the stream as five values: the object map id, three lists
 * of LocatorInfo and the AI locator attributes. The deserialize reads follow the serialize writes
 * one for one, and the constructor takes them in that same order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.LocatorInfo;
import com.borland.fastxd.sdk.common.types.RecordedObject;

import java.io.IOException;
import java.util.List;

public class RecordedObjectSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 134;
  }

  @Override
  public Class getSupportedClass() {
    return RecordedObject.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    RecordedObject recordedObject = (RecordedObject)o;
    cos.serialize(recordedObject.getObjectMapId());
    cos.serialize(recordedObject.getLocatorInfosAfterObjectMapId());
    cos.serialize(recordedObject.getFullLocatorInfos());
    cos.serialize(recordedObject.getWebDriverLocator());
    // The AI locator attributes go out as a plain list from toList, and deserialize hands that
    // list of strings straight to the constructor.
    cos.serialize(recordedObject.getAILocatorAttributes().toList());
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException {
    String objectMapId = (String)cis.deserialize();
    List<LocatorInfo> locatorInfosAfterObjectMapId = (List<LocatorInfo>)cis.deserialize();
    List<LocatorInfo> fullLocatorInfos = (List<LocatorInfo>)cis.deserialize();
    List<LocatorInfo> webDriverLocator = (List<LocatorInfo>)cis.deserialize();
    List<String> aiLocatorAttributes = (List<String>)cis.deserialize();
    return new RecordedObject(objectMapId, locatorInfosAfterObjectMapId, fullLocatorInfos, webDriverLocator,
                              aiLocatorAttributes);
  }
}
