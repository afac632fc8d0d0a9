/*
 * Sends an ObjectHandle as spy id, handle and common class name, and rebuilds it from those three
 * values.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.ObjectHandle;
import com.borland.util.StringUtils;

import java.io.IOException;

public class ObjectHandleSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 128;
  }

  @Override
  public Class getSupportedClass() {
    return ObjectHandle.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    ObjectHandle handle = (ObjectHandle)o;
    cos.serialize(handle.getSpyId());
    cos.serialize(handle.getHandle());
    cos.serialize(handle.getCommonClass());
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException {
    int spyId = (Integer)cis.deserialize();
    int objectHandle = (Integer)cis.deserialize();
    String className = (String)cis.deserialize();
    // An empty class name is turned into null, so null and empty both arrive as null.
    if (StringUtils.isNullOrEmpty(className))
      className = null;
    // The constructor takes the class name first, unlike the wire order of spy id, handle, class
    // name.
    return new ObjectHandle(className, spyId, objectHandle);
  }
}
