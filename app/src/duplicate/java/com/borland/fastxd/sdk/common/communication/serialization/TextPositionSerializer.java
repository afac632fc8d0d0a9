/*
 * Writes a text position as its line and then its column, and rebuilds it from two integers read
 * in that order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.TextPosition;

import java.io.IOException;

public class TextPositionSerializer implements ISerializer
{

  @Override
  public short getDataType()
  {
    return 114;
  }

  @Override
  public Class getSupportedClass()
  {
    return TextPosition.class;
  }

  @Override
  public void serialize(Object aObj, CommOutputStream aCos) throws IOException
  {
    TextPosition textPosition = (TextPosition)aObj;
    
    aCos.serialize(textPosition.getLine());
    aCos.serialize(textPosition.getColumn());
  }

  @Override
  public Object deserialize(CommInputStream aCis) throws IOException
  {
    // Both values are plain integers, so swapping these reads would exchange line and column
    // without any error.
    int line = (Integer)aCis.deserialize();
    int column = (Integer)aCis.deserialize();
    
    return new TextPosition(line, column);
  }

}
