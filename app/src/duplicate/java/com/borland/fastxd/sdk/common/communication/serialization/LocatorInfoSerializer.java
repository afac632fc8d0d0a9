/*
 * Converts a LocatorInfo to and from the communication stream as six values written one after
 * another: spy id, object handle, class name, attribute list, index and direct-child flag. Each
 * value goes through the stream's own serialize call, and deserialize reads them back in that same
 * order, so the two methods must be changed together.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.LocatorAttribute;
import com.borland.fastxd.sdk.common.types.LocatorInfo;

import java.io.IOException;
import java.util.List;

public class LocatorInfoSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 127;
  }

  @Override
  public Class getSupportedClass() {
    return LocatorInfo.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    LocatorInfo locatorInfo = (LocatorInfo)o;
    cos.serialize(locatorInfo.getSpyId());
    cos.serialize(locatorInfo.getObjectHandle());
    cos.serialize(locatorInfo.getClassName());
    cos.serialize(locatorInfo.getAttributes());
    cos.serialize(locatorInfo.getIndex());
    cos.serialize(locatorInfo.isDirectChild());
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException {
    // Reads mirror the write order above; each int or boolean is unboxed from the returned object,
    // so a value of another type fails the cast with a ClassCastException.
    int spyId = (Integer)cis.deserialize();
    int objectHandle = (Integer)cis.deserialize();
    String className = (String)cis.deserialize();
    List<LocatorAttribute> attributes = (List<LocatorAttribute>)cis.deserialize();
    int index = (Integer)cis.deserialize();
    boolean isDirectChild = (Boolean)cis.deserialize();
    return new LocatorInfo(spyId, objectHandle, className, attributes, index, isDirectChild);
  }
}
