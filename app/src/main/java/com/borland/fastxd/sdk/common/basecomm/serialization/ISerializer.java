package com.borland.fastxd.sdk.common.basecomm.serialization;

import java.io.IOException;

/**
 * Interface for all serializers used to encode and decode objects in an input and output stream.
 */
public interface ISerializer {

   /**
    * Must be unique within a Registry unless registered through registerOverride. It is written
    * before each value.
    */
   short getDataType();

   @SuppressWarnings({"unchecked"})
   Class getSupportedClass();

   /**
    * Serializes the object, notice that the object type is not serialized, only the object value. The type of the
    * object is encoded by having a different serializer for each kind of data type. This saves bytes by only encoding
    * the types once.
    */
   void serialize( Object object, CommOutputStream cos) throws IOException;

   Object deserialize( CommInputStream cis) throws IOException;
}
