/*
 * Encodes a ModifierKeyState as three booleans in the order shift, ctrl, alt, and reads them back
 * in the same order to construct a new instance. serialize reads the fields directly rather than
 * through getters.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class ModifierKeyStateSerializer implements ISerializer
{	
	public ModifierKeyStateSerializer() { }

	public short getDataType() { return ProtocolDataTypes.DATA_TYPE_MODIFIER_KEY_STATE; }

    public Class getSupportedClass() { return ModifierKeyState.class; }

    public void serialize(Object obj, CommOutputStream cos) throws IOException {
                ModifierKeyState modifierState = (ModifierKeyState) obj;
                cos.serialize(modifierState.isShift);
                cos.serialize(modifierState.isCtrl);
                cos.serialize(modifierState.isAlt);
    }

    public Object deserialize(CommInputStream cis) throws IOException {
                // booleanValue throws NullPointerException if a null arrives at this position, and
                // a non-Boolean value makes the cast fail.
                boolean shift = ((Boolean) cis.deserialize()).booleanValue();
                boolean ctrl  = ((Boolean) cis.deserialize()).booleanValue();
                boolean alt   = ((Boolean) cis.deserialize()).booleanValue();

                // The constructor argument order matches the write order; all three values share a
                // type, so swapping two reads would silently swap the modifiers.
                ModifierKeyState modifierState = new ModifierKeyState(shift, ctrl, alt);
                return modifierState;
    }
    
    
}
