/*
 * Encodes a Point as its x and y coordinates, each a separate stream value, and reads them back in
 * the same order to create a new Point.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class PointSerializer implements ISerializer
{

    public PointSerializer() {
    }

	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_POINT;
	}

	public Class getSupportedClass() {
		return Point.class; 
    }

	public void serialize(Object obj, CommOutputStream cos) throws IOException {
                Point p = (Point) obj;
                cos.serialize(p.getX());
                cos.serialize(p.getY());
	}

	public Object deserialize(CommInputStream cis) throws IOException
	{
		// Both coordinates are cast to Integer and unboxed with intValue, so a null or a value of
		// another type at these positions fails here.
		int x = ((Integer) cis.deserialize()).intValue();
		int y = ((Integer) cis.deserialize()).intValue();
        return new Point(x, y);
    }
}
