/*
 * Supplies the tech-domain details for the generic type-keys parser. Plain characters and named
 * keys become TechDomainKeyData that carries a ModifierKeyState, and a list of modifiers is folded
 * into one ModifierKeyState.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.sdk.common.exception.ExceptionType;
import com.borland.fastxd.sdk.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.types.Key;
import com.borland.fastxd.sdk.common.types.ModifierKey;
import com.borland.fastxd.sdk.common.types.ModifierKeyState;
import com.borland.fastxd.sdk.common.types.TechDomainKeyData;

import java.util.List;

public class TypeKeysStatementParser extends AbstractTypeKeysStatementParser<TechDomainKeyData, ModifierKeyState> {

    public TypeKeysStatementParser() {
        super();
    }

    public TypeKeysStatementParser(IKeyMapper keyMapper) {
        super(keyMapper);
    }

    @Override
    protected TechDomainKeyData getKeyForCharacter(char c, ModifierKeyState modifierKeyState) {
        return new TechDomainKeyData(c, modifierKeyState);
    }

    @Override
    protected TechDomainKeyData getKeyForRepresentation(String typeKeysStatement, String namedKey, ModifierKeyState modifierState) {
        // "Space" is matched ignoring case and built directly as a blank character, without the
        // key lookup or the key mapper.
        if ("Space".equalsIgnoreCase(namedKey)) {
            return new TechDomainKeyData(' ', modifierState);
        }

        final Key key = getKeyForRepresentation(namedKey);
        // An unknown key name stops parsing with a ReplayException that carries both the whole
        // statement and the name that failed.
        if (key == null) {
            throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidKey", typeKeysStatement, namedKey);
        }
        return getKeyMapper().getTechDomainKeyData(key, modifierState);
    }

    @Override
    protected ModifierKeyState translateModifierKeys(List<ModifierKey> modifiers) {
        // An empty list leads to makeModifier being called with an empty array.
        return ModifierKeyState.makeModifier(modifiers.toArray(new ModifierKey[0]));
    }

    @Override
    protected ModifierKeyState getNeutralKeyState() {
        return ModifierKeyState.makeModifier(ModifierKey.NONE);
    }

}
