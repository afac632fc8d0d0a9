/*
 * Sends text layout data in this order: request position, device context origin, alignment, text,
 * font height, ascent, entire width, a count, then start/end pairs for the characters. deserialize
 * reads the fields back in the same order into a fresh TextInfo and builds a new position list.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.CharacterPositionInfo;
import com.borland.fastxd.sdk.common.types.Point;
import com.borland.fastxd.sdk.common.types.TextInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextInfoSerializer implements ISerializer 
{

  @Override
  public short getDataType()
  {
    return 131;
  }

  @Override
  public Class getSupportedClass()
  {
    return TextInfo.class;
  }

  @Override
  public void serialize(Object aObj, CommOutputStream aCos) throws IOException
  {
    TextInfo textInfo = (TextInfo)aObj;
    
    aCos.serialize(textInfo.getRequestPosition());
    aCos.serialize(textInfo.getDeviceContextOrigin());
    aCos.serialize(textInfo.getTextAlign());
    aCos.serialize(textInfo.getText());
    aCos.serialize(textInfo.getFontHeight());
    aCos.serialize(textInfo.getAscentPixels());
    aCos.serialize(textInfo.getEntireWidth());
    // The reader takes this text length, not the size of the position list, as the number of
    // start/end pairs that follow.
    aCos.serialize(textInfo.getText().length());

    for (int i = 0; i < textInfo.getCharPositions().size(); i++)
    {
      CharacterPositionInfo characterPositionInfo = (CharacterPositionInfo)textInfo.getCharPositions().get(i);
      // Positions are narrowed to short, so values above 32767 wrap; 40000, for example, arrives
      // as -25536.
      aCos.serialize((short)characterPositionInfo.getStart());
      aCos.serialize((short)characterPositionInfo.getEnd());
    }
  }

  @Override
  public Object deserialize(CommInputStream aCis) throws IOException
  {
    TextInfo textInfo = new TextInfo();
    
    textInfo.setRequestPosition((Point)aCis.deserialize());
    textInfo.setDeviceContextOrigin((Point)aCis.deserialize());
    // These metric fields are read as Short, so the values written for them must arrive as shorts
    // or the cast fails.
    textInfo.setTextAlign((Short)aCis.deserialize());
    textInfo.setText((String)aCis.deserialize());
    textInfo.setFontHeight((Short)aCis.deserialize());
    textInfo.setAscentPixels((Short)aCis.deserialize());
    textInfo.setEntireWidth((Short)aCis.deserialize());
    int textLength = (Integer)aCis.deserialize();
    List characterPositionInfoList = new ArrayList();

    // An empty text gives zero iterations and sets an empty position list, not null.
    for (int i = 0; i < textLength; i++)
    {
      short start = (Short)aCis.deserialize();
      short end = (Short)aCis.deserialize();
      CharacterPositionInfo characterPositionInfo = new CharacterPositionInfo(start, end);
      characterPositionInfoList.add(characterPositionInfo);
    }    
    textInfo.setCharPositions(characterPositionInfoList);
    return textInfo;
  }

}
