/*
 * Two-way table between platform key codes and Key values, filled by subclasses through addKey.
 * Forward lookups use KeyEntry, whose equality covers only the key code and the extended flag, so
 * the Shift/Ctrl/Alt flags stored with an entry never affect matching. getKeyContext turns
 * recorded key data into a KeyContext and falls back to character-based Key lookup for unmapped
 * codes. getTechDomainKeyData goes the other way, OR-ing the entry's required modifiers into the
 * caller's state.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.sdk.common.exception.ExceptionType;
import com.borland.fastxd.sdk.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.types.Key;
import com.borland.fastxd.sdk.common.types.KeyContext;
import com.borland.fastxd.sdk.common.types.ModifierKeyState;
import com.borland.fastxd.sdk.common.types.TechDomainKeyData;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseKeyMapper implements IKeyMapper {

  private static final Logger LOGGER = LoggerFactory.getLogger(BaseKeyMapper.class);

  /**
   * Forward table from key code and extended flag to Key; adding the same pair a second time
   * throws IllegalStateException.
   */
  private final Map<KeyEntry, Key> mKeys = new HashMap<>();
  /**
   * Reverse table from Key to entry; if one Key were added under two codes, the later entry would
   * win here.
   */
  private final Map<Key, KeyEntry> mReverseKeys = new HashMap<>();

  /**
   * addKey sets the extended flag from Key.isLocationRight, so two keys sharing a code get
   * distinct entries only when they differ in that flag.
   */
  public class KeyEntry {
    private final int mKeyCode;
    private final boolean mIsExtended;

    // Modifiers that must be pressed together with the key code
    private boolean mIsShift;
    private boolean mIsCtrl;
    private boolean mIsAlt;

    /**
     * Constructor for lookups; the modifier flags stay false, which does not matter because equals
     * and hashCode ignore them.
     */
    KeyEntry(int keyCode, boolean isExtended) {
      mKeyCode = keyCode;
      mIsExtended = isExtended;
    }

    KeyEntry(int keyCode, boolean isShift, boolean isCtrl, boolean isAlt, boolean isExtended) {
      mKeyCode = keyCode;
      mIsExtended = isExtended;
      mIsShift = isShift;
      mIsCtrl = isCtrl;
      mIsAlt = isAlt;
    }

    /**
     * Hashes the same two fields that equals compares; 1231 and 1237 are the values
     * Boolean.hashCode uses for true and false.
     */
    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + (mIsExtended ? 1231 : 1237);
      result = prime * result + mKeyCode;
      return result;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null) {
        return false;
      }
      if (getClass() != obj.getClass()) {
        return false;
      }
      KeyEntry other = (KeyEntry) obj;
      if (mIsExtended != other.mIsExtended) {
        return false;
      }
      if (mKeyCode != other.mKeyCode) {
        return false;
      }
      return true;
    }

    public int getKeyCode() {
      return mKeyCode;
    }

    public boolean isShift() {
      return mIsShift;
    }

    public boolean isCtrl() {
      return mIsCtrl;
    }

    public boolean isAlt() {
      return mIsAlt;
    }
  }

  protected void addKey(int keyCode, Key key) {
    addKey(keyCode, false, false, false, key);
  }

  /**
   * Example: addKey(VK_SHIFT, LEFT_SHIFT) followed by addKey(VK_SHIFT, RIGHT_SHIFT) succeeds only
   * if the two keys differ in isLocationRight; otherwise the second call throws.
   */
  protected void addKey(int keyCode, boolean isShift, boolean isCtrl, boolean isAlt, Key key) {
    KeyEntry keyEntry = new KeyEntry(keyCode, isShift, isCtrl, isAlt, key.isLocationRight());
    if (mKeys.containsKey(keyEntry)) {
      throw new IllegalStateException("keyEntry '" + key + "' already stored");
    }

    mKeys.put(keyEntry, key);

    mReverseKeys.put(key, keyEntry);
  }

  @Nonnull
  @Override
  public KeyContext getKeyContext(TechDomainKeyData keyData) {

    KeyContext keyContext;
    Key key = mKeys.get(new KeyEntry(keyData.getKeyCode(), keyData.isExtended()));
    if (key != null) {
      keyContext = new KeyContext(key, keyData.getModifierKeyState(), keyData.isExtended());
    } else {
      // An unmapped non-character key with no modifiers gives INVALID_CONTEXT and a warning. With
      // modifiers held, it falls through to the character handling below.
      if (!keyData.isCharacterKey()) {
        if (keyData.getModifierKeyState().equals(ModifierKeyState.NONE)) {
          LOGGER.warn("A character representation must be provided for non-named keys. {}", keyData);
          return KeyContext.INVALID_CONTEXT;
        }
      }
      char keyChar = keyData.getCharacter();
      Key fromChar = Key.forChar(keyChar);
      // Reads the key code as a character and upper-cases it, so the Key can be derived from the
      // code when the reported character differs.
      Key fromKeyCode = Key.forChar(Character.toUpperCase((char) keyData.getKeyCode()));
      boolean isCtrl = keyData.getModifierKeyState().isCtrl;
      boolean isAlt = keyData.getModifierKeyState().isAlt;

      boolean isCtrlXorAlt = (isCtrl && !isAlt) || (isAlt && !isCtrl);

      // Keys without a mapped key code
      if (keyData.isCharacterKey() && (fromChar.getRepresentation().equals(fromKeyCode.getRepresentation()) || !isCtrlXorAlt)) {
        keyContext = new KeyContext(fromChar, keyData.getModifierKeyState(), keyData.isExtended());
      } else {

        // Shift
        if (keyData.getModifierKeyState().isShift) {
          keyContext = new KeyContext(fromKeyCode, keyData.getModifierKeyState(), keyData.isExtended());
        } else {
          Key lowerCaseFromKeyCode = Key.forChar(Character.toLowerCase((char) keyData.getKeyCode()));
          keyContext = new KeyContext(lowerCaseFromKeyCode, keyData.getModifierKeyState(), keyData.isExtended());
        }
      }
    }
    return keyContext;
  }

  @Override
  public TechDomainKeyData getTechDomainKeyData(Key key, ModifierKeyState modifierState) {
    KeyEntry keyEntry = getKeyEntry(key);

    TechDomainKeyData keyData;
    if (keyEntry == null) {
      if (!isSingleCharacterKey(key)) {
        throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidKey", key.getRepresentation(), key.getRepresentation());
      }
      keyData = new TechDomainKeyData(key.getRepresentation().charAt(0), key.isLocationRight(), modifierState);
    } else {
      modifierState = new ModifierKeyState(modifierState.isShift || keyEntry.isShift(),
                                           modifierState.isCtrl || keyEntry.isCtrl(),
                                           modifierState.isAlt || keyEntry.isAlt());
      keyData = new TechDomainKeyData(keyEntry.getKeyCode(), key.isLocationRight(), modifierState);
    }
    return keyData;
  }

  private boolean isSingleCharacterKey(Key key) {
    return key.getRepresentation().length() <= 1;
  }

  protected KeyEntry getKeyEntry(Key key) {
    return mReverseKeys.get(key);
  }

  /**
   * Always null, so a type-keys parser using this mapper falls through to its built-in names.
   */
  @Override
  public Key getKeyForRepresentation(String namedKey) {
    // no-op
    return null;
  }

}
