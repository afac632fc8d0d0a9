/*
 * Turns a type-keys statement into a list of key values of a type the subclass chooses. Plain
 * characters map one by one with the neutral modifier state. Text inside angle brackets is a named
 * key, optionally preceded by modifier names joined with '+' and followed by a space and a repeat
 * count. Subclasses supply the modifier state and the mapping hooks. parseModifierKeys and
 * getKeyForRepresentation(String) provide shared modifier names and built-in key names, with an
 * optional key mapper consulted first.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.common.types.ModifierKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public abstract class AbstractTypeKeysStatementParser<KEY_TYPE, MODIFIER_STATE> {
    /**
     * Optional; when null, only the built-in names are looked up.
     */
    private IKeyMapper mKeyMapper;
    
    public AbstractTypeKeysStatementParser () {
        this(null);
    }

    public AbstractTypeKeysStatementParser(IKeyMapper keyMapper) {
        this.mKeyMapper = keyMapper;
    }

    public IKeyMapper getKeyMapper () {
        return mKeyMapper;
    }

    public void setKeyMapper (IKeyMapper keyMapper) {
        mKeyMapper = keyMapper;
    }
    
    public List<KEY_TYPE> parseTypeKeysStatement(String typeKeysStatement) {
        List<KEY_TYPE> typeKeys = new ArrayList<KEY_TYPE>();

        // Example: "a<Ctrl+c>" yields the key for 'a' with the neutral state, then the key for 'c'
        // with the CTRL state; after a named key, i is set to the '>' so the loop increment
        // resumes just past it.
        for (int i = 0; i < typeKeysStatement.length(); i++) {
            if (typeKeysStatement.charAt(i) == '<') {
                int namedKeyEndIdx = typeKeysStatement.indexOf('>', i);

                // A '<' without a later '>' fails the whole statement with an invalid-keys error.
                if (namedKeyEndIdx == -1) {
                    throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "UnexpectedEndOfString", typeKeysStatement);
                }

                String namedKeySeq = typeKeysStatement.substring(i + 1, namedKeyEndIdx);

                typeKeys.addAll(parseNamedKeyStatement(typeKeysStatement, namedKeySeq));
                i = namedKeyEndIdx;
            }
            else {
                typeKeys.add(getKeyForCharacter(typeKeysStatement.charAt(i), getNeutralKeyState()));
            }
        }
        return typeKeys;
    }

    @Nonnull
    protected abstract KEY_TYPE getKeyForCharacter(char character, @Nonnull MODIFIER_STATE neutralKeyState);

    @Nonnull
    protected abstract KEY_TYPE getKeyForRepresentation(@Nonnull String typeKeysStatement, @Nonnull String namedKeysStatement, @Nonnull MODIFIER_STATE neutralKeyState);

    @Nonnull
    protected abstract MODIFIER_STATE translateModifierKeys(@Nonnull List<ModifierKey> modifierKeyList) ;

    @Nonnull
    protected abstract MODIFIER_STATE getNeutralKeyState();

    @Nonnull
    protected List<ModifierKey> parseModifierKeys(@Nonnull String[] namedKeys, @Nonnull String typeKeysStatement) {
        List<ModifierKey> modifierKeys = new ArrayList<ModifierKey>();
        List<String> shiftKeys = Arrays.asList("shift", "left shift", "right shift", "left_shift", "right_shift");
        List<String> ctrlKeys = Arrays.asList("ctrl", "left ctrl", "right ctrl", "control", "left_control", "right_control");
        List<String> altKeys = Arrays.asList("alt", "left alt", "right alt");
        List<String> cmdKeys = Arrays.asList("cmd", "command");
        List<String> windowsKeys = Arrays.asList("leftwin", "rightwin");

        // The last element is the key itself, so only the elements before it are read as
        // modifiers; names are lower-cased first, so "Shift" and "SHIFT" both match.
        for (int i = 0; i < namedKeys.length - 1; i++) {
            String namedKey = namedKeys[i].toLowerCase();
            if (shiftKeys.contains(namedKey)) {
                modifierKeys.add(ModifierKey.SHIFT);
            } 
            else if (ctrlKeys.contains(namedKey)) {
                modifierKeys.add(ModifierKey.CTRL);
            } 
            else if (altKeys.contains(namedKey)) {
                modifierKeys.add(ModifierKey.ALT);
            } else if (cmdKeys.contains(namedKey)) {
                modifierKeys.add(ModifierKey.CMD);
            }
            else if (windowsKeys.contains(namedKey)) {
                modifierKeys.add(ModifierKey.WINDOWS);
                throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidWinModifierKey",
                        typeKeysStatement, namedKeys[i], namedKeys[namedKeys.length-1]);   
            } else {
            	throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidModifierKey", 
            			typeKeysStatement, namedKeys[i]);
            }
        }

        return modifierKeys;
    }


    @CheckForNull
    protected Key getKeyForRepresentation(@Nonnull String namedKey) {
        // A mapper result takes precedence over the built-in names below, so a mapper can redefine
        // a name such as "Shift".
        Key keyMapperKeyForRepresentation = mKeyMapper != null ? mKeyMapper.getKeyForRepresentation(namedKey) : null;
        if (keyMapperKeyForRepresentation != null) {
            return keyMapperKeyForRepresentation;
        }

        // Generic modifier names resolve to the left-hand variant of the key.
        if("Shift".equalsIgnoreCase(namedKey)) {
            return Key.LEFT_SHIFT;
        } else if("Alt".equalsIgnoreCase(namedKey)) {
            return Key.LEFT_ALT;
        } else if("Ctrl".equalsIgnoreCase(namedKey)) {
            return Key.LEFT_CTRL;
        } else if("#Period".equalsIgnoreCase(namedKey)) {
        	return Key.NUMPAD_DECIMAL;
        } else if("Cmd".equalsIgnoreCase(namedKey)) {
        	return Key.COMMAND;
        } else if(Key.isKnown(namedKey)) {
            return Key.forRepresentation(namedKey);
        }

        // Null when no name matches; the caller decides how to treat an unknown name.
        return null;
    }

    /**
     * Example: "Shift+Tab 3" splits into ["Shift", "Tab 3"], gives the SHIFT state, then repeat 3
     * with name "Tab", returning the same key three times.
     */
    private List<KEY_TYPE> parseNamedKeyStatement(String typeKeysStatement, String namedKeysStatement) {
        MODIFIER_STATE modifierState = getNeutralKeyState();

        String[] namedKeys = namedKeysStatement.split("\\+");

        String namedKey = namedKeys[namedKeys.length - 1];

        if (namedKeys.length > 1) {
            List<ModifierKey> parsedModifierKeys = parseModifierKeys(namedKeys, typeKeysStatement);
            modifierState = translateModifierKeys(parsedModifierKeys);
        }

        int repeat = 1;

        // "<key count>" repeats the key; a non-numeric suffix is kept as part of the key name
        int spaceIdx = namedKey.indexOf(' ');
        if (spaceIdx != -1) {
            try{
                // A count of 0 or below makes the loop below add nothing, so the named key
                // produces an empty list.
                repeat = Integer.parseInt(namedKey.substring(spaceIdx + 1));
                namedKey = namedKey.substring(0, spaceIdx);
            }
            catch(NumberFormatException ne) {
            }
        }

        KEY_TYPE keyData;
        // Names longer than one character go to the representation hook; a single character such
        // as "a" is passed as that character with the modifier state.
        if (namedKey.length() > 1) {
            keyData = getKeyForRepresentation(typeKeysStatement, namedKey, modifierState);
        } 
        else {
            keyData = getKeyForCharacter(namedKey.charAt(0), modifierState);
        }

        List<KEY_TYPE> transformedKeys = new ArrayList<KEY_TYPE>();

        for (int i = 0; i < repeat; i++) {
            transformedKeys.add(keyData);
        }

        return transformedKeys;
    }
}
