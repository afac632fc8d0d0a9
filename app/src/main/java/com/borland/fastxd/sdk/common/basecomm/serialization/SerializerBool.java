/*
 * Encodes a Boolean as one byte, 1 for true and 0 for false; when reading, any nonzero byte counts
 * as true.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;

public class SerializerBool implements ISerializer {

   public short getDataType() {
      return ProtocolDataTypes.DATA_TYPE_BOOL;
   }

   public Class getSupportedClass() {
      return Boolean.class;
   }

   public void serialize(Object o, CommOutputStream cos) throws IOException {
      cos.writeBoolean( (Boolean) o);
   }

   public Object deserialize(CommInputStream cis) throws IOException {
      return cis.readBoolean();
   }
}
