/*
 * Handles a modifier KeyDown, which KeyProcessor delegates here. It first walks the chain of
 * modifier KeyDowns that follow one another, recording each modifier's KeyUp and the other keys
 * pressed after the chain. The result decides among four outcomes. A lone Shift before an unnamed
 * key, or a Ctrl+Alt pair producing a character, has its modifier events attached as children of
 * that key's event. Modifiers plus exactly one other key become a single TypeKeys entry. Any other
 * case yields a PressKeys entry, with a ReleaseKeys entry when a matching KeyUp was found. The
 * entry builders reuse KeyProcessor's static finders.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.common.types.KeyContext;
import com.borland.fastxd.common.types.ModifierKey;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.EventQueueFilter;
import com.borland.fastxd.sdk.agent.processing.filter.KeyEventFilter;
import com.borland.fastxd.sdk.common.ngext.IKeyMapper;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A user input processor that processes modifier key down events
 */
public class ModifierKeyUserInputProcessor implements IUserInputProcessor {

    /**
     * Translates the key data of every event into a KeyContext.
     */
    private final IKeyMapper mKeyMapper;

    public ModifierKeyUserInputProcessor(IKeyMapper keyMapper) {
        mKeyMapper = keyMapper;
    }

    /**
     * The result of filterModifierDuplicates. It holds the modifier KeyDowns in chain order, the
     * KeyUps found to end their views, and the non-duplicate KeyDowns from the last view walked.
     */
    private class FilterResult {
        List<IUserInputEvent> modifiersDown;
        List<IUserInputEvent> modifiersUp;
        List<IUserInputEvent> nonModifiers;

        public FilterResult(List<IUserInputEvent> modifiersDown, List<IUserInputEvent> modifiersUp,
                            List<IUserInputEvent> nonModifiers) {
            this.modifiersDown = modifiersDown;
            this.modifiersUp = modifiersUp;
            this.nonModifiers = nonModifiers;
        }
    }

    @Override
    public Collection<IUserInputFunction> processUserInputEvent(IUserInputEvent keyDown,
                                                                IUserInputFunctionBuilder functionBuilder, ViewBuilder<IUserInputEvent> eventViewBuilder, ISpyInfo spyInfo) {
        KeyContext keyContext = mKeyMapper.getKeyContext(keyDown.getKeyData());

        // Compared by identity. An invalid context yields no function, and the event is marked
        // ignored.
        if (keyContext == KeyContext.INVALID_CONTEXT) {
            keyDown.setIgnored(true);
            return Collections.emptyList();
        }

        // Callers must pass only modifier KeyDowns; any other key is rejected.
        if (!keyContext.getKey().isModifier()) {
            throw new IllegalArgumentException("The current event '" + keyDown + "' isn't a modifier");
        }

        FilterResult result = filterModifierDuplicates(eventViewBuilder, keyDown);

        // The first recorded KeyUp may belong to a later modifier in the chain if keyDown's own
        // view found no end. The check below therefore keeps it only when it releases the same
        // key.
        KeyContext modifierKeyContextUp = result.modifiersUp.isEmpty() ? null : mKeyMapper.getKeyContext(result.modifiersUp
                .get(0).getKeyData());

        if (modifierKeyContextUp != null && !keyContext.getKey().equals(modifierKeyContextUp.getKey())) {
            modifierKeyContextUp = null;
        }

        // Needs at least one following key, none of them named, and a single Shift as the whole
        // modifier chain. No function is created in this branch.
        if (!result.nonModifiers.isEmpty() && !containsNamedKey(result.nonModifiers) && result.modifiersDown.size() == 1 &&
                (keyContext.getKey().equals(Key.LEFT_SHIFT) || keyContext.getKey().equals(Key.RIGHT_SHIFT))) {

            // special case: Shift modifier followed by (presumably) uppercase character -> probably shift toggle
            // -> ignore the shift modifier(s)
            result.nonModifiers.get(0).addChild(keyDown);
            if (!result.modifiersUp.isEmpty()) {
                result.nonModifiers.get(0).addChild(result.modifiersUp.get(0));
            }

        } else if (!result.nonModifiers.isEmpty() && !containsNamedKey(result.nonModifiers) && result.nonModifiers.get(0)
                .getKeyData().isCharacterKey() &&
                result.modifiersDown.size() == 2 &&
                result.nonModifiers.get(0).getKeyData().getModifierKeyState()
                        .equals(ModifierKeyState.makeModifier(ModifierKey.CTRL, ModifierKey.ALT)) &&
                result.nonModifiers.get(0).getKeyData().getCharacter() != result.nonModifiers.get(0).getKeyData().getKeyCode()) {
            // special case: CTRL+ALT modifiers with a corresponding (presumably) non virtual key getting assigned -> presumably ALTGR
            // -> ignore the modifier(s)

            for (IUserInputEvent evt : result.modifiersDown) {
                result.nonModifiers.get(0).addChild(evt);
            }

            for (IUserInputEvent evt : result.modifiersUp) {
                result.nonModifiers.get(0).addChild(evt);
            }

        } else if (result.nonModifiers.size() == 1 && !result.modifiersDown.isEmpty()) {
            // special case: some modifiers with exactly one other key -> lump them together into one TypeKeys entry

            IFunction keyTypeFunction = functionBuilder.createFunctionQueueEntry(keyDown, "TypeKeys")
                    .andReturn();
            // Modifiers are added in press order and the other key comes last. This order feeds
            // getKeyComboRepresentation, so Ctrl then C gives keys [Ctrl, C].
            List<Key> keys = new ArrayList<>();

            for (IUserInputEvent evt : result.modifiersDown) {
                keyTypeFunction.addChild(evt);
                keys.add(mKeyMapper.getKeyContext(evt.getKeyData()).getKey());
            }

            // The children are added as modifier KeyDowns, the Character event, the key's KeyDown,
            // its KeyUp, then the modifier KeyUps.
            IUserInputEvent matchingCharacterEvent = KeyProcessor.findMatchingCharacterEvent(eventViewBuilder,
                    result.nonModifiers.get(0), mKeyMapper);

            if (matchingCharacterEvent != null) {
                keyTypeFunction.addChild(matchingCharacterEvent);
            }

            keyTypeFunction.addChild(result.nonModifiers.get(0));
            keys.add(mKeyMapper.getKeyContext(result.nonModifiers.get(0).getKeyData()).getKey());

            IUserInputEvent nonModifierKeyUp = KeyProcessor.findMatchingKeyUp(eventViewBuilder, result.nonModifiers.get(0),
                    mKeyMapper);

            if (nonModifierKeyUp != null) {
                keyTypeFunction.addChild(nonModifierKeyUp);
            }

            for (IUserInputEvent evt : result.modifiersUp) {
                keyTypeFunction.addChild(evt);
            }

            String keyComboRepresentation = KeyContext.getKeyComboRepresentation(keys.toArray(new Key[0]));
            keyTypeFunction.putParameter("keys", keyComboRepresentation);

            // ignore any entry including a hanja toggle
            if(keyComboRepresentation.contains(Key.HANJA.getRepresentation())) {
                keyTypeFunction.setIgnored(true);
            }


        } else {
            // Only keyDown itself gets functions here. Other modifiers in the chain produce none
            // in this call.
            IFunction keyDownFunction = functionBuilder.createFunctionQueueEntry(keyDown, "PressKeys")
                    .andReturn();
            keyDownFunction.putParameter("keys", keyContext.getKeyRepresentation());
            if (modifierKeyContextUp != null) {
                // ReleaseKeys is built from the KeyUp event but carries keyDown's representation,
                // which the check at 315 ensured is the same key.
                IFunction keyUpFunction = functionBuilder.createFunctionQueueEntry(result.modifiersUp.get(0),
                        "ReleaseKeys").andReturn();
                keyUpFunction.putParameter("keys", keyContext.getKeyRepresentation());
            }
        }

        return functionBuilder.getCreatedEntries();
    }

    /**
     * Repeats one step for as long as the current key is a modifier. Each step opens a view of
     * KeyDown events from that key, ending at the entry a KeyEventFilter matches for the key and
     * "KeyUp". Take Ctrl down, Ctrl down, Shift down, S down, and suppose the view from the first
     * Ctrl holds the rest. The second Ctrl becomes a child of the first, the others are [Shift,
     * S], and the next step starts from Shift. That step yields [S], where the walk stops.
     */
    private FilterResult filterModifierDuplicates(ViewBuilder<IUserInputEvent> eventViewBuilder, IUserInputEvent keyDown) {
        List<IUserInputEvent> modifiersDown = new ArrayList<>();
        List<IUserInputEvent> modifiersUp = new ArrayList<>();
        List<IUserInputEvent> nonModifiers = new ArrayList<>();

        IUserInputEvent curKey = keyDown;
        KeyContext curKeyContext = mKeyMapper.getKeyContext(curKey.getKeyData());
        while (curKey != null && curKeyContext.getKey().isModifier()) {
            View<IUserInputEvent> keyView = eventViewBuilder.createEntryView(curKey,
                    new EventQueueFilter("KeyDown"), new KeyEventFilter(curKeyContext.getKey(), mKeyMapper,
                            "KeyUp"));
            modifiersDown.add(curKey);

            if (keyView.endEntryFound()) {
                modifiersUp.add(keyView.getEndEntry());
            }

            // Cleared on each step, so only the last view's other keys are returned. The first of
            // them, if any, is never a modifier.
            nonModifiers.clear();
            for (IUserInputEvent keyEvent : keyView.getEntries()) {
                // A KeyDown with the same key code as the current modifier counts as a duplicate.
                // It becomes a child of that modifier instead of being treated as another key.
                if (keyEvent.getKeyData().getKeyCode() == curKey.getKeyData().getKeyCode()) {
                    // add duplicates to the ignore list
                    curKey.addChild(keyEvent);
                } else {
                    nonModifiers.add(keyEvent);
                }
            }

            curKey = nonModifiers.isEmpty() ? null : nonModifiers.get(0);
            // curKeyContext becomes null together with curKey, and the loop tests curKey first, so
            // the null context is never dereferenced.
            curKeyContext = curKey == null ? null : mKeyMapper.getKeyContext(curKey.getKeyData());
        }

        return new FilterResult(modifiersDown, modifiersUp, nonModifiers);
    }

    /**
     * Returns true as soon as any entry maps to a named key; an empty list gives false.
     */
    private boolean containsNamedKey(List<IUserInputEvent> entries) {
        for (IUserInputEvent entry : entries) {
            if (mKeyMapper.getKeyContext(entry.getKeyData()).getKey().isNamedKey()) {
                return true;
            }
        }

        return false;
    }
}
