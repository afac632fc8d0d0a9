/*
 * Writes a typed exception as its type followed by its localized message. The path is one-way:
 * reading the data back is always rejected.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.exception.ProtocolError;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.exception.TypedException;

import java.io.IOException;

public class TypedExceptionSerializer implements ISerializer
{
  /**
   * @{inheritDoc}
   */
  @Override
  public short getDataType()
  {
    return 102;
  }

  /**
   * @{inheritDoc}
   */
  @Override
  public Class getSupportedClass()
  {
    return TypedException.class;
  }

  /**
   * @{inheritDoc}
   */
  @Override
  public void serialize(Object aObj, CommOutputStream aCos) throws IOException
  {
    TypedException ex = (TypedException)aObj;
    aCos.serialize(ex.getType());
    String message = ex.getLocalizedMessage();
    // A null message is sent as an empty string, so this field never carries null.
    aCos.serialize(message != null ? message : "");
  }

  /**
   * @{inheritDoc}
   */
  @Override
  public Object deserialize(CommInputStream aSource)
  {
    // Every attempt to read this data type throws, so a stream containing it cannot be decoded by
    // this serializer.
    throw new ProtocolError("Deserialization of TypedException is not supported");
  }
}
