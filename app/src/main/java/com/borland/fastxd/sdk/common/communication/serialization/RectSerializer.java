/*
 * Encodes a Rect as four integers, x, y, width and height, and rebuilds it from them in the same
 * order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class RectSerializer implements ISerializer
{
    public short getDataType() {
                return ProtocolDataTypes.DATA_TYPE_RECT;
    }


    public Class getSupportedClass() {
                return Rect.class;
    }


    public void serialize(Object obj, CommOutputStream cos) throws IOException {
                Rect r = (Rect) obj;
                cos.serialize(r.getX());
                cos.serialize(r.getY());
                cos.serialize(r.getWidth());
                cos.serialize(r.getHeight());
    }


    public Object deserialize(CommInputStream cis) throws IOException {
                // getX and getY come back as left and top, so the constructor receives position
                // then size. For example, x=10, y=20, width=100, height=50 is sent as 10, 20, 100,
                // 50 and becomes Rect(10, 20, 100, 50).
                int left = ((Integer) cis.deserialize()).intValue();
                int top = ((Integer) cis.deserialize()).intValue();
                int width = ((Integer) cis.deserialize()).intValue();
                int height = ((Integer) cis.deserialize()).intValue();

                // All four values have the same type, so this order must mirror serialize exactly;
                // a swap would go undetected.
                Rect rect = new Rect(left, top, width, height);
                return rect;
    }
    
    
}
