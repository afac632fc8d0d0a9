/*
 * Transfers a TextInfo as seven scalar fields in a fixed order, then a count and that many
 * start/end pairs for the character positions. Deserialize fills an empty TextInfo through its
 * setters in the same order and builds a new list of CharacterPositionInfo from the pairs.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.CharacterPositionInfo;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.TextInfo;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextInfoSerializer implements ISerializer {
	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_TEXT_INFO;
	}

	@Override
	public Class getSupportedClass() {
		return TextInfo.class;
	}

	@Override
	public void serialize(Object serializedObject, CommOutputStream cos) throws IOException {
		TextInfo dataToBeSerialized = (TextInfo)serializedObject;

		cos.serialize(dataToBeSerialized.getRequestPosition());
		cos.serialize(dataToBeSerialized.getDeviceContextOrigin());
		cos.serialize(dataToBeSerialized.getTextAlign());
		cos.serialize(dataToBeSerialized.getText());
		cos.serialize(dataToBeSerialized.getFontHeight());
		cos.serialize(dataToBeSerialized.getAscentPixels());
		cos.serialize(dataToBeSerialized.getEntireWidth());

		//the count of the character positions that follow
		cos.serialize(dataToBeSerialized.getCharPositions().size());

		// charpositions
		for (int i=0; i < dataToBeSerialized.getCharPositions().size(); i++) {
			CharacterPositionInfo cpi = (CharacterPositionInfo)dataToBeSerialized.getCharPositions().get(i);
			// Start and end go out as shorts, so they come through unchanged only within -32768 to
			// 32767. Deserialize reads exactly two Shorts per entry.
			cos.serialize((short)cpi.getStart());
			cos.serialize((short)cpi.getEnd());
		}
		
	}

	@Override
	public Object deserialize(CommInputStream cim) throws IOException {
		TextInfo resultToSend = new TextInfo();
		
		resultToSend.setRequestPosition((Point)cim.deserialize());
		resultToSend.setDeviceContextOrigin((Point)cim.deserialize());
		// These reads cast to Short, so the text align, font height, ascent and width values
		// written above must arrive as shorts.
		resultToSend.setTextAlign((Short)cim.deserialize());
		resultToSend.setText((String)cim.deserialize());
		resultToSend.setFontHeight((Short)cim.deserialize());
		resultToSend.setAscentPixels((Short)cim.deserialize());
		resultToSend.setEntireWidth((Short)cim.deserialize());
		
		// read the character position range
		int range = (Integer)cim.deserialize();
		List array = new ArrayList();

		//then read index by index respectively
		for (int i=0; i < range; i++) {
			short start = (Short)cim.deserialize();
			short end = (Short)cim.deserialize();
			array.add(new CharacterPositionInfo(start, end));
		}

		resultToSend.setCharPositions(array);
		
		return resultToSend;
	}
}
