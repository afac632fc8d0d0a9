package com.borland.fastxd.sdk.common.basecomm.serialization;

import java.io.IOException;

public class SerializerBin implements ISerializer {

   public short getDataType() {
      return 6;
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
