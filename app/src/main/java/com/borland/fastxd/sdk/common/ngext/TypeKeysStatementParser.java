/*
 * Turns parsed parts of a type-keys statement into key data for the generic base parser. Plain
 * characters become TechDomainKeyData paired with the current modifier state. Named keys are
 * looked up and then mapped through the key mapper. Modifier lists are folded into one
 * ModifierKeyState, and a no-modifier state serves as the neutral value.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.common.types.ModifierKey;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.TechDomainKeyData;

import java.util.List;

/**
 * The class can parse type keys statements.<br>
 * It translates keys (space, backspace, etc.) and modifier keys (shift, control, etc.).<br>
 */
public class TypeKeysStatementParser extends AbstractTypeKeysStatementParser<TechDomainKeyData, ModifierKeyState>
{
    public TypeKeysStatementParser()
    {
    }

    public TypeKeysStatementParser(IKeyMapper keyMapper)
    {
        // Hands the mapper to the base class; getKeyForRepresentation reads it back through
        // getKeyMapper.
        super(keyMapper);
    }

    @Override
    protected TechDomainKeyData getKeyForCharacter(char c, ModifierKeyState modifierKeyState)
    {
        return new TechDomainKeyData(c, modifierKeyState);
    }

    @Override
    protected TechDomainKeyData getKeyForRepresentation(String typeKeysStatement, String namedKey, ModifierKeyState modifierState)
    {
        //Keys which may be represented by using different terms can be covered here
        if ("Space".equalsIgnoreCase(namedKey))
            return new TechDomainKeyData(' ', modifierState);
        // Any name other than Space, in any letter case, goes to the inherited one-argument
        // lookup, and a null result there means the name is not known.
        Key key = getKeyForRepresentation(namedKey);
        if (key == null)
        {
            // An unknown name stops parsing with a replay exception that carries both the whole
            // statement and the offending name.
            throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidKey", typeKeysStatement, namedKey);
        }
        // The key mapper produces the final key data from the resolved key and the modifier state
        // together.
        return getKeyMapper().getTechDomainKeyData(key, modifierState);
    }
    
    @Override
    protected ModifierKeyState translateModifierKeys(List<ModifierKey> modifiers)
    {
        // An empty list gives makeModifier an empty array rather than ModifierKey.NONE.
        return ModifierKeyState.makeModifier(modifiers.toArray(new ModifierKey[0]));
    }

    @Override
    protected ModifierKeyState getNeutralKeyState()
    {
        // Built from ModifierKey.NONE alone, which stands for no modifier held.
        return ModifierKeyState.makeModifier(ModifierKey.NONE);
    }
}
