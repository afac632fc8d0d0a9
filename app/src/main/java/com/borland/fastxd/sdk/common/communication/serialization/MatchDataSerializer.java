/*
 * Sends a MatchData as a success flag, a presence flag, an optional rectangle and a confidence
 * value, and rebuilds it from the same sequence. Because the rectangle may be missing, the reader
 * has to check the presence flag before it knows how many values follow.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.MatchData;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class MatchDataSerializer implements ISerializer
{
	@Override
	public short getDataType()
	{
		return ProtocolDataTypes.DATA_TYPE_MATCH_DATA;
	}

	@Override
	public Class<? extends Object> getSupportedClass()
	{
		return MatchData.class;
	}

	@Override
	public void serialize(Object obj, CommOutputStream cos) throws IOException
	{
		MatchData matchData = (MatchData) obj;
		
		cos.serialize(matchData.isSuccess());
		Rect rect = matchData.getRect();
		// The flag tells the reader whether a Rect follows: a null rect is sent as success, false,
		// confidence (three values), and a non-null rect as four.
		cos.serialize(rect != null);
		if (rect != null)
		{
			cos.serialize(rect);
		}
		cos.serialize(matchData.getConfidence());
	}

	@Override
	public Object deserialize(CommInputStream cis) throws IOException
	{
		boolean success = (Boolean) cis.deserialize();
		boolean hasRect = (Boolean) cis.deserialize();
		Rect rect = null;
		
		if (hasRect)
		{
			rect = (Rect) cis.deserialize();
		}

		int confidence = (Integer) cis.deserialize();

		// The third constructor argument is not carried on the stream, so on the receiving side it
		// is always null.
		return new MatchData(success, rect, null, confidence);
	}
}
