/*
 * Sends a text position as its line and then its column, and rebuilds a new TextPosition from two
 * Integers read in that order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.TextPosition;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class TextPositionSerializer implements ISerializer {
	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_TEXTPOSITION;
	}

	@Override
	public Class getSupportedClass() {
		return TextPosition.class;
	}

	@Override
	public void serialize(Object serializedObj, CommOutputStream cos) throws IOException {
		TextPosition textPosition = (TextPosition)serializedObj;
		
		cos.serialize(textPosition.getLine());
		cos.serialize(textPosition.getColumn());
	}

	@Override
	public Object deserialize(CommInputStream cim) throws IOException {
		int line = (Integer)cim.deserialize();
		int col = (Integer)cim.deserialize();
		
		TextPosition position = new TextPosition(line, col);
		
		return position;
	}
}
