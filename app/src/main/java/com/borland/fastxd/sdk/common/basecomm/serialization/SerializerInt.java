/*
 * Encodes an Integer as four big-endian bytes through DataOutputStream and decodes them with
 * DataInputStream into a new Integer.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;

public class SerializerInt implements ISerializer {

   public short getDataType() {
      return ProtocolDataTypes.DATA_TYPE_INT;
   }

   public Class getSupportedClass() {
      return Integer.class;
   }

   public void serialize(Object o, CommOutputStream cos) throws IOException {
      cos.writeInt( (Integer) o);
   }

   public Object deserialize(CommInputStream cis) throws IOException {
      return new Integer( cis.readInt());
   }

}
