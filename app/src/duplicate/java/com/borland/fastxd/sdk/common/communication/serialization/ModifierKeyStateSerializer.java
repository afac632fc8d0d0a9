/*
 * Sends the shift, ctrl and alt states of a ModifierKeyState as three booleans in that order, and
 * rebuilds the object from them on the reading side.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.ModifierKeyState;

import java.io.IOException;

public class ModifierKeyStateSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 108;
  }

  @Override
  public Class getSupportedClass() {
    return ModifierKeyState.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    ModifierKeyState modifierState = (ModifierKeyState) o;
    // Reads the public fields directly; the order here must match the three reads in deserialize.
    cos.serialize(modifierState.isShift);
    cos.serialize(modifierState.isCtrl);
    cos.serialize(modifierState.isAlt);
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException {
    boolean shift = (Boolean) cis.deserialize();
    boolean ctrl = (Boolean) cis.deserialize();
    boolean alt = (Boolean) cis.deserialize();
    // For example, the stream true, false, true yields shift and alt held with ctrl released.
    return new ModifierKeyState(shift, ctrl, alt);
  }
}
