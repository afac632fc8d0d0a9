/*
 * Writes an ObjectDefinition as a raw attribute count, then each attribute as a plain string key
 * plus a serialized value, and finally its linked spy definition. Reading creates an empty
 * definition and fills it in the same order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.ObjectDefinition;

import java.io.IOException;
import java.util.Map;

public class ObjectDefinitionSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 100;
  }

  @Override
  public Class getSupportedClass() {
    return ObjectDefinition.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    ObjectDefinition objectDefinition = (ObjectDefinition)o;
    // The count and the entry loop both come from getAttributes, so the map must not change
    // between these calls or the reader will misalign.
    cos.writeInt(objectDefinition.getAttributes().size());
    for (final Map.Entry<String, Object> entry : objectDefinition.getAttributes().entrySet()) {
      cos.writeString(entry.getKey());
      cos.serialize(entry.getValue());
    }
    cos.serialize(objectDefinition.getLinkedSpyObjectDef());
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException {
    ObjectDefinition objectDefinition = new ObjectDefinition();
    int size = cis.readInt();
    for (int i = 0; i < size; i++) {
      // Java evaluates arguments left to right, so the key string is read before its value,
      // matching the write order.
      objectDefinition.setAttribute(cis.readString(), cis.deserialize());
    }
    ObjectDefinition linkedSpyObjectDefinition = (ObjectDefinition) cis.deserialize();
    objectDefinition.setLinkedSpyObjectDef(linkedSpyObjectDefinition);
    return objectDefinition;
  }
}
