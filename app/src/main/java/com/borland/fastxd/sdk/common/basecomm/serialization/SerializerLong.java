/*
 * Encodes a Long as eight big-endian bytes through DataOutputStream and decodes them with
 * DataInputStream into a new Long.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;

public class SerializerLong implements ISerializer {

   public short getDataType() {
      return ProtocolDataTypes.DATA_TYPE_LONG;
   }

   public Class getSupportedClass() {
      return Long.class;
   }

   public void serialize(Object o, CommOutputStream cos) throws IOException {
      cos.writeLong( (Long) o);
   }

   public Object deserialize(CommInputStream cis) throws IOException {
      return new Long( cis.readLong());
   }
}
