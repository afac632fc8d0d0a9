/*
 * Maps between keys and platform key codes in both directions. Subclasses register pairs through
 * addKey, which fills a forward map keyed by code and extended flag and a reverse map keyed by
 * key. getKeyContext turns incoming key data into a key plus modifiers, falling back to character
 * lookups for unregistered codes. getTechDomainKeyData goes the other way and adds any modifiers
 * stored with the registered entry. Keys must be registered before lookups can find them.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.common.types.KeyContext;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.TechDomainKeyData;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseKeyMapper implements IKeyMapper {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseKeyMapper.class);
    
    private final Map<KeyEntry, Key> mKeys = new HashMap<KeyEntry, Key>();
    
    /**
     * Holds the last entry registered for each key, so registering one key under two codes keeps
     * only the later code for replay.
     */
    private final Map<Key, KeyEntry> mReverseKeys = new HashMap<Key, KeyEntry>();
    
    /**
     * Lookup key for a key code: equality and hash use only the code and the extended flag, so the
     * modifier flags travel as data, and two entries that differ only in modifiers count as the
     * same.
     */
    public class KeyEntry {
        private final int mKeyCode;
        private final boolean mIsExtended;
        private boolean mIsShift = false;
        private boolean mIsCtrl = false;
        private boolean mIsAlt = false;

        /**
         * Used for lookups, where the modifier flags play no part.
         */
        KeyEntry(int keyCode, boolean isExtended) {
            this.mKeyCode = keyCode;
            this.mIsExtended = isExtended;
        }
        
        KeyEntry(int keyCode, boolean isShift, boolean isCtrl, boolean isAlt, boolean isExtended) {
            this.mKeyCode = keyCode;
            this.mIsExtended = isExtended;
            this.mIsShift = isShift;
            this.mIsCtrl = isCtrl;
            this.mIsAlt = isAlt;
        }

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
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            KeyEntry other = (KeyEntry) obj;
            if (mIsExtended != other.mIsExtended)
                return false;
            if (mKeyCode != other.mKeyCode)
                return false;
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
     * The extended flag is taken from whether the key is right-located; throws when that code and
     * flag are already registered, even if the modifier flags differ.
     */
    protected void addKey(int keyCode, boolean isShift, boolean isCtrl, boolean isAlt, Key key) {
        KeyEntry keyEntry = new KeyEntry(keyCode, isShift, isCtrl, isAlt, key.isLocationRight());

        if (mKeys.containsKey(keyEntry))
            throw new IllegalStateException("keyEntry '" + key + "' already stored");

        mKeys.put(keyEntry, key);
        mReverseKeys.put(key, keyEntry);
    }

    @Override
    public KeyContext getKeyContext(TechDomainKeyData keyData) {

        KeyContext keyContext;
        
        // Looks up by key code and extended flag only; the modifiers in the key data do not take
        // part.
        Key key = mKeys.get(new KeyEntry(keyData.getKeyCode(), keyData.isExtended()));
        if(key != null) {
            keyContext = new KeyContext(key, keyData.getModifierKeyState(), keyData.isExtended());
        } else {

            // With no character and no modifiers there is nothing to fall back on, so an invalid
            // context is returned.
            if( !keyData.isCharacterKey() && keyData.getModifierKeyState().equals(ModifierKeyState.NONE) ) {
            	LOGGER.warn("A character representation must be provided for non-named keys. {}", keyData);
                return KeyContext.INVALID_CONTEXT;
            }
            
            char keyChar = keyData.getCharacter();
            Key fromChar = Key.forChar(keyChar);
            
            // Reads the key code as a character and upper-cases it; for example, code 65 gives
            // 'A'.
            Key fromKeyCode = Key.forChar( Character.toUpperCase((char) keyData.getKeyCode()) );
            
            boolean isCtrl = keyData.getModifierKeyState().isCtrl;
            boolean isAlt = keyData.getModifierKeyState().isAlt;
            // True when exactly one of Ctrl and Alt is held.
            boolean isCtrlXorAlt = (isCtrl && !isAlt) || (isAlt && !isCtrl);
            
            // The typed character is used when it agrees with the key code's character, or when
            // Ctrl and Alt are both held or both released. With only Ctrl or Alt held, the
            // character can differ from the key, so the key code wins: upper case with Shift,
            // lower case without.
            if(keyData.isCharacterKey() && 
                 (fromChar.getRepresentation().equals(fromKeyCode.getRepresentation()) || !isCtrlXorAlt)
                 ) {
                keyContext = new KeyContext(fromChar, keyData.getModifierKeyState(), keyData.isExtended());
            } else if( keyData.getModifierKeyState().isShift ) {
                keyContext = new KeyContext(fromKeyCode, keyData.getModifierKeyState(), keyData.isExtended());
            } else {
                Key lowerCaseFromKeyCode = Key.forChar( Character.toLowerCase((char)keyData.getKeyCode()) );
                keyContext = new KeyContext(lowerCaseFromKeyCode, keyData.getModifierKeyState(), keyData.isExtended());
            }            
        }

        return keyContext;
    }

    @Override
    public TechDomainKeyData getTechDomainKeyData(Key key, ModifierKeyState modifierState) {
        KeyEntry keyEntry = getKeyEntry(key);
        TechDomainKeyData keyData;
        // Unregistered keys are sent as their single character; longer representations have no
        // code and fail with an invalid-key error.
        if (keyEntry == null) {
            if (!isSingleCharacterKey(key))
                throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidKey", key.getRepresentation(), key.getRepresentation());

            keyData = new TechDomainKeyData(key.getRepresentation().charAt(0), key.isLocationRight(), modifierState);
        } else {
            // Modifiers stored with the entry are OR-ed onto the requested ones, so an entry
            // registered with Shift always sends Shift.
            modifierState = new ModifierKeyState(modifierState.isShift || keyEntry.isShift(), modifierState.isCtrl || keyEntry.isCtrl(), modifierState.isAlt || keyEntry.isAlt());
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
	 * Always null here, so the parser's built-in names decide unless a subclass overrides this.
	 */
	@Override
	public Key getKeyForRepresentation(String namedKey) {
		return null;
	}
    
}
