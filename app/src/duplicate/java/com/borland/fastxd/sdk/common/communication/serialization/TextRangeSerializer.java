/*
 * Writes a text range as its start position and then its end position. It rebuilds the range from
 * two TextPosition values read in the same order, and each position goes through the stream's own
 * serialize and deserialize calls.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.TextPosition;
import com.borland.fastxd.sdk.common.types.TextRange;

import java.io.IOException;

public class TextRangeSerializer implements ISerializer
{

  @Override
  public short getDataType()
  {
    return 115;
  }

  @Override
  public Class getSupportedClass()
  {
    return TextRange.class;
  }

  @Override
  public void serialize(Object aObj, CommOutputStream aCos) throws IOException
  {
    TextRange textRange = (TextRange)aObj;
    
    aCos.serialize(textRange.getStart());
    aCos.serialize(textRange.getEnd());
  }

  @Override
  public Object deserialize(CommInputStream aCis) throws IOException
  {
    // Both reads are cast to TextPosition, so a value of another type fails here before the range
    // is built.
    TextPosition start = (TextPosition)aCis.deserialize();
    TextPosition end = (TextPosition)aCis.deserialize();
    
    return new TextRange(start, end);
  }

}
