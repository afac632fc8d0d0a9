/*
 * Sends a Rect as four ints, x, y, width and height, and rebuilds it from them in the same order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.Rect;

import java.io.IOException;

public class RectSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 106;
  }

  @Override
  public Class getSupportedClass() {
    return Rect.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    Rect r = (Rect)o;
    cos.serialize(r.getX());
    cos.serialize(r.getY());
    cos.serialize(r.getWidth());
    cos.serialize(r.getHeight());
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException
  {
    // The x and y written above arrive here as left and top, which the constructor receives as its
    // first two arguments.
    int left = (Integer)cis.deserialize();
    int top = (Integer)cis.deserialize();
    int width = (Integer)cis.deserialize();
    int height = (Integer)cis.deserialize();
    return new Rect(left, top, width, height);
  }
}
