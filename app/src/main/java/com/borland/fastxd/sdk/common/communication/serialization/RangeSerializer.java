/*
 * Sends a Range as its min value then its max value, and reconstructs it from those two integers.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.Range;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class RangeSerializer implements ISerializer
{	
	public RangeSerializer() {
    }

	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_RANGE;
	}

	public Class getSupportedClass() {
        return Range.class;
    }

	public void serialize(Object obj, CommOutputStream cos) throws IOException
    {
                Range range = (Range) obj;
                cos.serialize(range.getMin());
                cos.serialize(range.getMax());
    }

	public Object deserialize(CommInputStream cis) throws IOException
	{
		// Both values are unboxed, so a null fails here. No relation between min and max is
		// checked, and the values go to the Range constructor exactly as received.
		int min = (Integer) cis.deserialize();
		int max = (Integer) cis.deserialize();
		return new Range(min, max);
    }
    
    
}
