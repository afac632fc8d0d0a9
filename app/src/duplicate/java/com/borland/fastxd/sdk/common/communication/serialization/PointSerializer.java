/*
 * Sends a Point as its x then y coordinate and rebuilds it from two ints read in the same order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.Point;

import java.io.IOException;

public class PointSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 105;
  }

  @Override
  public Class getSupportedClass() {
    return Point.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    Point p = (Point)o;
    cos.serialize(p.getX());
    cos.serialize(p.getY());
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException
  {
    // Each value is unboxed from Integer; a value of another type fails the cast with a
    // ClassCastException.
    int x =(Integer)cis.deserialize();
    int y =(Integer)cis.deserialize();
    return new Point(x,y);
  }
}
