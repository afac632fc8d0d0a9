/*
 * Writes key data as five values (key code, scan code, character, modifier key state and extended
 * flag) and reads them back in the same order into a new TechDomainKeyData.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.TechDomainKeyData;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class TechDomainKeyDataSerializer implements ISerializer {
	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_KEY_DATA;
	}
	
	@Override
	public Class getSupportedClass() {
		return TechDomainKeyData.class;
	}

	@Override
	public void serialize(Object serializedObj, CommOutputStream cos) throws IOException {
		TechDomainKeyData dataToSerialize = (TechDomainKeyData)serializedObj;

		cos.serialize(dataToSerialize.getKeyCode());
		cos.serialize(dataToSerialize.getScanCode());
		// The char goes out as a short. Both are 16 bits, so the cast keeps the bits: 0xFFFF is
		// written as short -1, and deserialize turns -1 back into char 0xFFFF.
		cos.serialize((short)dataToSerialize.getCharacter());
		cos.serialize(dataToSerialize.getModifierKeyState());
		cos.serialize(dataToSerialize.isExtended());	
	}

	@Override
	public Object deserialize(CommInputStream cim) throws IOException {
		TechDomainKeyData data;
		
		// Each read casts to the boxed type that matches its write, so reordering either method
		// breaks the other.
		int keyCode = (Integer)cim.deserialize();
		int scanCode = (Integer)cim.deserialize();
		Short charAsShort = (Short)cim.deserialize();
		char character = (char)charAsShort.shortValue();
		ModifierKeyState modifierKeyState = (ModifierKeyState)cim.deserialize();
		boolean isExtended = (Boolean)cim.deserialize();
		
		data = new TechDomainKeyData(keyCode, scanCode, character, modifierKeyState, isExtended);
		
		return data;
	}
}
