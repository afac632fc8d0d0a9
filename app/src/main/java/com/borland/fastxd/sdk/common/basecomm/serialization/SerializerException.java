/*
 * Sends a Throwable as three nested values: its localized message, an empty string in the second
 * slot, and its cause, serialized through the registry in turn, so the cause chain is sent until a
 * null cause. Reading always rebuilds a RuntimeException, whatever the original type was.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;

/**
 * Serializer for exceptions.
 */
public class SerializerException implements ISerializer {

   public short getDataType() {
      return ProtocolDataTypes.DATA_TYPE_EXCEPTION;
   }

   @SuppressWarnings({"unchecked"})
   public Class getSupportedClass() {
      return Throwable.class;
   }

   public void serialize(Object o, CommOutputStream cos) throws IOException {
      Throwable t = (Throwable)o;
      String message = t.getLocalizedMessage();
      // A null message is sent as an empty string.
      cos.serialize( message == null ? "" : message);
      cos.serialize( "");
      cos.serialize( t.getCause());
   }

   public Object deserialize(CommInputStream cis) throws IOException {
      String message = (String)cis.deserialize();
      // The second string is read so that the cause after it is read from the right position.
      String stacktrace = (String)cis.deserialize();
      Throwable cause = (Throwable)cis.deserialize();

      RuntimeException exception = new RuntimeException(message, cause);

      return exception;
   }
}
