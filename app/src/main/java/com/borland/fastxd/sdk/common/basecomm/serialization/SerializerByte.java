/*
 * Encodes a Byte as a single raw byte with no length prefix and decodes it into a new Byte. The
 * type code that CommOutputStream.serialize writes before it tells the reader to expect one byte.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;

public class SerializerByte implements ISerializer {

   public short getDataType() {
      return ProtocolDataTypes.DATA_TYPE_BYTE;
   }

   public Class getSupportedClass() {
      return Byte.class;
   }

   public void serialize( Object o, CommOutputStream cos) throws IOException {
      cos.writeByte( (Byte) o);
   }

   public Object deserialize(CommInputStream cis) throws IOException {
      return new Byte( cis.readByte() );
   }
}
