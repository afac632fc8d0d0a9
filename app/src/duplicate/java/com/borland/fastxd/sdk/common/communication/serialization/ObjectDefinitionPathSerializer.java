/*
 * Sends an ObjectDefinitionPath as a raw length followed by its definitions, written from the last
 * index down to the first.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.types.ObjectDefinitionPath;

import java.io.IOException;

public class ObjectDefinitionPathSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 103;
  }

  @Override
  public Class getSupportedClass() {
    return ObjectDefinitionPath.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    ObjectDefinitionPath path = (ObjectDefinitionPath)o;
    int length = path.length();
    cos.writeInt(length);
    // With length 3 the order is get(2), get(1), get(0); deserialize prepends each definition it
    // reads, so get(0), read last, ends up at the front.
    for (int i = length - 1; i >= 0; i--) {
      cos.serialize(path.get(i));
    }
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException {
    int length = cis.readInt();
    // A length of zero yields an empty path.
    ObjectDefinitionPath path = new ObjectDefinitionPath();
    for (int i = 0; i < length; i++) {
      ObjectDefinition od = (ObjectDefinition)cis.deserialize();
      path.prependObjectDefinition(od);
    }
    return path;
  }
}
