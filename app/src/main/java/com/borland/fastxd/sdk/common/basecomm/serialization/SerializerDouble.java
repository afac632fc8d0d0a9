package com.borland.fastxd.sdk.common.basecomm.serialization;

import java.io.IOException;

public class SerializerDouble implements ISerializer {

   public short getDataType() {
      return 13;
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
