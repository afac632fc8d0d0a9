package com.borland.fastxd.sdk.common.basecomm.serialization;

import java.io.IOException;

public class SerializerLong implements ISerializer {

   public short getDataType() {
      return 4;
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
