/*
 * Encodes a Double as the eight big-endian bytes that DataOutputStream writes for its IEEE 754
 * bits, and decodes them with DataInputStream into a new Double.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;

public class SerializerDouble implements ISerializer {

   public short getDataType() {
      return ProtocolDataTypes.DATA_TYPE_DOUBLE;
   }

   public Class getSupportedClass() {
      return Double.class;
   }

   public void serialize(Object o, CommOutputStream cos) throws IOException {
      cos.writeDouble( (Double) o);
   }

   public Object deserialize(CommInputStream cis) throws IOException {
      return new Double( cis.readDouble());
   }
}
