/*
 * Converts MatchData to and from the stream as a success flag, an optional rectangle and a
 * confidence value. A boolean presence flag comes before the rectangle so the reader knows whether
 * one follows.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.MatchData;
import com.borland.fastxd.sdk.common.types.Rect;

import java.io.IOException;

public class MatchDataSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 136;
  }

  @Override
  public Class<? extends Object> getSupportedClass() {
    return MatchData.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    MatchData matchData = (MatchData)o;
    cos.serialize(matchData.isSuccess());

    Rect rect = matchData.getRect();
    // Written even when the rectangle is absent; without it the reader could not tell whether the
    // next value is a Rect or the confidence.
    cos.serialize(rect!=null);
    if (rect != null)
      cos.serialize(rect);
    cos.serialize(matchData.getConfidence());
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException {
    boolean success = (Boolean)cis.deserialize();
    boolean hasRect = (Boolean)cis.deserialize();
    Rect rect = null;
    if (hasRect) {
      rect = (Rect)cis.deserialize();
    }
    int confidence = (Integer)cis.deserialize();
    // Only three fields cross the stream, so the third constructor argument is rebuilt as null.
    return new MatchData(success, rect, null, confidence);
  }
}
