/*
 * Encodes a byte array as a four-byte length followed by the raw bytes, and decodes the same
 * layout through CommInputStream.readBytes.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;

public class SerializerBin implements ISerializer {

   public short getDataType() {
      return ProtocolDataTypes.DATA_TYPE_BIN;
   }

   public Class getSupportedClass() {
      return byte[].class;
   }

   public void serialize(Object o, CommOutputStream cos) throws IOException {
      cos.writeBytes( (byte[]) o);
   } 

   public Object deserialize(CommInputStream cis) throws IOException {
      return cis.readBytes();
   }
}
