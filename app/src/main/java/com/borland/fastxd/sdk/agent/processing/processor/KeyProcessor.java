/*
 * Turns keyboard user-input events into function entries, then merges runs of typed keys into one
 * entry. In the first stage, processUserInputEvent maps each event's key data to a KeyContext
 * through the shared key mapper. A non-modifier KeyDown becomes a TypeKey entry whose children are
 * its matching KeyUp and Character events. A modifier KeyDown is handed to
 * ModifierKeyUserInputProcessor, and a KeyUp that arrives here is handled as orphaned. In the
 * second stage, processFunction gathers the TypeKey entries that follow on the same object and spy
 * into a TypeKeys entry. The two static finders are also used by ModifierKeyUserInputProcessor.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.common.types.KeyContext;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.AndFilter;
import com.borland.fastxd.sdk.agent.processing.filter.EventQueueFilter;
import com.borland.fastxd.sdk.agent.processing.filter.FunctionQueueFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.IgnoreFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ObjectDefinitionFilter;
import com.borland.fastxd.sdk.agent.processing.filter.OrFilter;
import com.borland.fastxd.sdk.agent.processing.filter.SpyFilter;
import com.borland.fastxd.sdk.common.ngext.IKeyMapper;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;
import com.borland.util.NullCheck;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Serves both processing stages, user-input events and functions, and keeps no state between calls
 * apart from the key mapper.
 */
public class KeyProcessor implements IUserInputProcessor, IFunctionProcessor {

    /**
     * Translates the raw key data of every event into a KeyContext; both stages and both static
     * finders depend on it.
     */
    protected final IKeyMapper mKeyMapper;

    public KeyProcessor(final IKeyMapper keyMapper) {
        // The field holds whatever NullCheck.checkNotNull returns for the given mapper.
        mKeyMapper = NullCheck.checkNotNull(keyMapper);
    }

    @Override
    public Collection<IUserInputFunction> processUserInputEvent(IUserInputEvent current,
                                                                IUserInputFunctionBuilder functionBuilder, ViewBuilder<IUserInputEvent> eventViewBuilder, ISpyInfo spyInfo) {

        // Every KeyUp this processor pairs with a KeyDown is added as a child of that KeyDown's
        // TypeKey, so a KeyUp that reaches this method is treated as having no KeyDown.
        if ("KeyUp".equals(current.getEventName())) {
            return treatOrphanedKeyUp(current, functionBuilder, eventViewBuilder, spyInfo);
        }

        // The resulting context picks the path: an invalid context is ignored, a modifier key is
        // delegated, and any other key becomes a TypeKey.
        KeyContext keyContext = mKeyMapper.getKeyContext(current.getKeyData());

        if (!KeyContext.INVALID_CONTEXT.equals(keyContext)) {

            if (!keyContext.getKey().isModifier()) {
                // A TypeKey entry for this KeyDown; its children gather the other events of the
                // same keystroke.
                IUserInputFunction typeKey = functionBuilder.createFunctionQueueEntry(current,
                        "TypeKey").andReturn();

                // Looks for the first later KeyUp of the same Key; it stays unattached if none is
                // found.
                IUserInputEvent keyUpEvent = findMatchingKeyUp(eventViewBuilder, current, mKeyMapper);
                if (keyUpEvent != null) {
                    typeKey.addChild(keyUpEvent);
                }

                // Attaches the Character event produced by this keystroke, if one is found.
                IUserInputEvent characterEvent = findMatchingCharacterEvent(eventViewBuilder, current, mKeyMapper);
                if (characterEvent != null) {
                    typeKey.addChild(characterEvent);
                }

                // The "key" parameter is what processFunction later concatenates into a TypeKeys
                // "keys" string.
                typeKey.putParameter("key", keyContext.getKeyRepresentation());
                typeKey.putParameter("keyContext", keyContext);
                return functionBuilder.getCreatedEntries();
            } else {
                //modifier key event received
                ModifierKeyUserInputProcessor modifierKeyDownEventProcessor = new ModifierKeyUserInputProcessor(
                        mKeyMapper);

                // The builder returned by reset() is cast back to the user-input builder type, so
                // the modifier processor creates its entries through the same builder.
                return modifierKeyDownEventProcessor.processUserInputEvent(current,
                        (IUserInputFunctionBuilder) functionBuilder.reset(),
                        eventViewBuilder, spyInfo);
            }
        } else {
            // Key data that maps to no valid context yields no function, and the event is marked
            // ignored.
            current.setIgnored(true);
            return Collections.emptyList();
        }
    }

    /**
     * Finds a KeyUp TestEvent matching the given KeyDown TestEvent.
     *
     * @param viewBuilder  The view builder.
     * @param keyDownEvent The KeyDown TestEvent.
     * @param keyMapper    The key mapper.
     * @return An KeyUp TestEvent or null if not found.
     */
    static IUserInputEvent findMatchingKeyUp(ViewBuilder<IUserInputEvent> viewBuilder, IUserInputEvent keyDownEvent,
                                             IKeyMapper keyMapper) {

        // The view starts at the KeyDown and keeps only KeyUp events, with no end filter.
        List<IUserInputEvent> result = viewBuilder.createEntryView(keyDownEvent,
                new EventQueueFilter("KeyUp"), null).getEntries();

        KeyContext downKeyContext = keyMapper.getKeyContext(keyDownEvent.getKeyData());

        for (IUserInputEvent keyUpEvent : result) {
            KeyContext upKeyContext = keyMapper.getKeyContext(keyUpEvent.getKeyData());

            // Only the Key of each context is compared. For example, with KeyDown A at 100, KeyUp
            // B at 120 and KeyUp A at 130, the KeyUp A at 130 is returned.
            boolean keysMatch = downKeyContext.getKey().equals(upKeyContext.getKey());
            // Uses <=, so a KeyUp with the same timestamp as its KeyDown still matches.
            boolean validTime = keyDownEvent.getTimestamp() <= keyUpEvent.getTimestamp();

            if (keysMatch && validTime) {
                return keyUpEvent;
            }
        }

        return null;
    }

    /**
     * Finds a char event for the given KeyDown TestEvent.<br></br>
     *
     * @param viewBuilder  The view builder
     * @param keyDownEvent The KeyDown event
     * @param keyMapper    The key mapper.
     * @return A char event. May return null if not found.
     */
    public static IUserInputEvent findMatchingCharacterEvent(ViewBuilder<IUserInputEvent> viewBuilder,
                                                             IUserInputEvent keyDownEvent, IKeyMapper keyMapper) {
        // Searches the associated view for Character events; the two-argument overload gives no
        // end filter.
        List<IUserInputEvent> result = viewBuilder.createAssociatedEntryView(keyDownEvent, new EventQueueFilter(
                "Character")).getEntries();

        KeyContext downKeyContext = keyMapper.getKeyContext(keyDownEvent.getKeyData());

        for (IUserInputEvent characterEvent : result) {
            String character = (String) characterEvent.getParameterByName("character");

            Key key = downKeyContext.getKey();

            boolean keysMatch;
            // A named key is compared by its raw character string. When that string is null, or
            // the key is not named, its representation is compared with the "character" parameter.
            if (key.isNamedKey() && key.getRawCharacterString() != null) {
                keysMatch = key.getRawCharacterString().equals(character);
            } else {
                keysMatch = key.getRepresentation().equals(character);
            }

            // The same time rule as for KeyUp applies: the character may not be earlier than the
            // KeyDown.
            boolean validTime = keyDownEvent.getTimestamp() <= characterEvent.getTimestamp();

            if (keysMatch && validTime) {
                return characterEvent;
            }
        }

        return null;
    }

    @Override
    public Collection<IFunction> processFunction(IFunction current, IFunctionBuilder functionBuilder,
                                                 ViewBuilder<IFunction> functionViewBuilder, ISpyInfo spyInfo) {

        // Only user-input functions are accepted; any other function type is rejected with an
        // exception.
        if (!(current instanceof IUserInputFunction)) {
            throw new IllegalArgumentException("current was no IUserInputFunctionQueueEntry");
        }

        // only merge key entries of the same spy
        if (current.getSpyInfo().equals(spyInfo)) {

            // The view ends at the first entry that is not a TypeKey or that belongs to a
            // different object definition, so only an unbroken run on one object is merged.
            FunctionQueueFilter functionFilter = new FunctionQueueFilter("TypeKey");
            NotFilter otherObjectFilter = new NotFilter(new ObjectDefinitionFilter(current.getObjectDefinition()));
            NotFilter otherFunctionFilter = new NotFilter(functionFilter);

            ITestComponentFilter endFilter = new OrFilter(otherFunctionFilter, otherObjectFilter);

            SpyFilter spyFilter = new SpyFilter(spyInfo);

            // Entries are kept only if they are TypeKey functions from this spy that also pass
            // IgnoreFilter.filterIgnored().
            AndFilter includeFilter = new AndFilter(functionFilter).and(spyFilter).and(IgnoreFilter.filterIgnored());

            List<IFunction> keyEntries = functionViewBuilder.createAssociatedEntryView(current, includeFilter,
                    endFilter).getEntries();

            // The keys are joined in view order, starting with the current entry. For example, if
            // current's "key" is "a" and the collected entries hold "b" and "c", the result is
            // "abc".
            StringBuilder sb = new StringBuilder();
            sb.append(current.getParameterByName("key"));
            for (IFunction entry : keyEntries) {
                sb.append(entry.getParameterByName("key"));
            }

            // The TypeKeys entry is created for the current entry, with the collected TypeKey
            // entries as its children.
            IFunction typeKeys = functionBuilder.createFunctionQueueEntry(current,
                    "TypeKeys").andAddChildEntry(keyEntries).andReturn();

            typeKeys.putParameter("keys", sb.toString());
        }

        // When the spy differs, nothing is created here and only the builder's existing entries
        // are returned.
        return functionBuilder.getCreatedEntries();
    }

    /**
     * Handles a KeyUp TestEvent that is not preceded by a matching KeyDown event. Modifier keys are turned into a
     * ReleaseKeys entry, all other keys are ignored.
     *
     * @param current              The current KeyUp TestEvent
     * @param functionBuilder      The builder for new Entries
     * @param eventViewBuilder     The builder for event views
     * @param spyInfo              The currrent SpyData
     * @return the created entries, or an empty collection if the event was ignored
     */
    protected Collection<IUserInputFunction> treatOrphanedKeyUp(IUserInputEvent current,
                                                                IUserInputFunctionBuilder functionBuilder, ViewBuilder<IUserInputEvent> eventViewBuilder, ISpyInfo spyInfo) {

        KeyContext keyContext = mKeyMapper.getKeyContext(current.getKeyData());

        if (keyContext.getKey().isModifier()) {
            // A released modifier becomes a ReleaseKeys entry whose "keys" parameter is the
            // modifier's representation.
            IUserInputFunction releaseKey = functionBuilder.createFunctionQueueEntry(current,
                    "ReleaseKeys").andReturn();

            releaseKey.putParameter("keys", keyContext.getKeyRepresentation());
            return functionBuilder.getCreatedEntries();
        } else {
            // An orphaned KeyUp of any other key produces no function, and the event is marked
            // ignored.
            current.setIgnored(true);
            return Collections.emptySet();
        }
    }

    /**
     * Exposes the mapper given to the constructor.
     */
    public IKeyMapper getKeyMapper() {
        return mKeyMapper;
    }

}
