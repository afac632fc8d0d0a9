package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.common.types.KeyContext;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.TechDomainKeyData;

import javax.annotation.Nonnull;

/**
 * Converts between native keyboard event data and replay keys, in both directions.
 */
public interface IKeyMapper {
  /**
   * Returns the standard replay KeyContext for the given keyboard event data. 
   */
  @Nonnull
  KeyContext getKeyContext(TechDomainKeyData keyData);

  /**
   * Returns the keyboard event data for a given key and modifier state. 
   */
  TechDomainKeyData getTechDomainKeyData(Key key, ModifierKeyState modifierState);

  /**
   * Returns the key for the given named key, or null if the mapper does not know it.
   */
  Key getKeyForRepresentation(String namedKey);
}
