/*
 * Writes a key event as key code, scan code, character, modifier state and extended flag, then
 * reads those five values back in the same order to build a new TechDomainKeyData.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.ModifierKeyState;
import com.borland.fastxd.sdk.common.types.TechDomainKeyData;

import java.io.IOException;

public class TechDomainKeyDataSerializer implements ISerializer
{

  @Override
  public short getDataType()
  {
    return 107;
  }

  @Override
  public Class getSupportedClass()
  {
    return TechDomainKeyData.class;
  }

  @Override
  public void serialize(Object aObj, CommOutputStream aCos) throws IOException
  {
    TechDomainKeyData keyData = (TechDomainKeyData)aObj;
    aCos.serialize(keyData.getKeyCode());
    aCos.serialize(keyData.getScanCode());
    // The character travels as a 16-bit short. Both types are 16 bits wide, so every char survives
    // the round trip: char 65535 goes out as -1 and comes back as 65535.
    aCos.serialize((short)keyData.getCharacter());
    aCos.serialize(keyData.getModifierKeyState());
    aCos.serialize(keyData.isExtended());
  }

  /**
   * @{inheritDoc}
   */
  @Override
  public Object deserialize(CommInputStream aCis) throws IOException
  {
    
    // Each cast expects the boxed type written above. Reading out of order raises
    // ClassCastException, and a null value raises NullPointerException on unboxing.
    int keyCode = (Integer)aCis.deserialize();
    int scanCode = (Integer)aCis.deserialize();
    char character = (char)(short)(Short)aCis.deserialize();
    ModifierKeyState state = (ModifierKeyState)aCis.deserialize();
    boolean extended = (Boolean)aCis.deserialize();
    TechDomainKeyData result = new TechDomainKeyData(keyCode, scanCode, character, state, extended);
    return result;
  }

}
