/*
 * Sends a text range as its start and end positions and hands each position to the stream to
 * write. Deserialize reads the two positions back in that order as TextPosition objects and builds
 * a new TextRange from them.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.TextPosition;
import com.borland.fastxd.common.types.TextRange;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class TextRangeSerializer implements ISerializer {
	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_TEXTRANGE;
	}

	@Override
	public Class getSupportedClass() {
		return TextRange.class;
	}

	@Override
	public void serialize(Object serializedObj, CommOutputStream cos) throws IOException {
		TextRange textRange = (TextRange)serializedObj;
		
		cos.serialize(textRange.getStart());
		cos.serialize(textRange.getEnd());
	}

	@Override
	public Object deserialize(CommInputStream cim) throws IOException {
		TextPosition start;
		TextPosition end;
		
		// Start is read first to match the write order, and both reads must come back as
		// TextPosition or the casts fail.
		start = (TextPosition)cim.deserialize();
		end = (TextPosition)cim.deserialize();
		
		TextRange range = new TextRange(start, end);
		
		return range;
	}
}
