/*
 * Sends a Range as its min then max value and rebuilds it from two ints in that order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.Range;

import java.io.IOException;

public class RangeSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 113;
  }

  @Override
  public Class getSupportedClass() {
    return Range.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException
  {
    Range range = (Range)o;
    cos.serialize(range.getMin());
    cos.serialize(range.getMax());
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException
  {
    // Swapping these two reads would reverse the range, for example turning min 2, max 9 into min
    // 9, max 2.
    int min = (Integer)cis.deserialize();
    int max = (Integer)cis.deserialize();
    return new Range(min, max);
  }
}
