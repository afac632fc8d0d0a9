/*
 * Decides which recorded mouse and keyboard inputs around a text-field action become children of
 * that action. attachUserInput uses the view builder to collect the non-ignored mouse inputs
 * associated with the function in both directions and attaches them directly. It then gathers the
 * keyboard inputs before and after the function and hands both lists to attachKeyEvents. There,
 * cursor keys are attached for every action, and other keyboard inputs are judged by action name:
 * caret and position actions keep unshifted navigation or modifier keys, and selection actions
 * keep shifted, shift or navigation keys.
 */
package com.borland.fastxd.sdk.agent.processing.strategy.attach.textfield;

import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.common.types.KeyContext;
import com.borland.fastxd.common.types.TechDomainKeyData;
import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.FilterFactory;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.strategy.attach.IUserInputAttachStrategy;
import com.borland.fastxd.sdk.common.ngext.IKeyMapper;
import com.borland.fastxd.sdk.common.ngext.TypeKeysStatementParser;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>This processor processes user input events and the actions on a textfield.</p>
 * <p> Processing depends on the action
 * <ul>
 *  <li>SetCaretPosition</li> Attach any keyboard inputs that move the cursor to the action.
 *  <li>SetSelectionRange</li> Attach any keyboard inputs that create a selection using the keyboard to the action.
 * </ul>
 * </p>
 */
public class AttachInputToTextFieldAction implements IUserInputAttachStrategy {

    /**
     * Used both to build the TypeKeys statement parser and to map each parsed key back to a Key,
     * so parsing and lookup share one mapping.
     */
    private final IKeyMapper mKeyMapper;

    private final FilterFactory mFilterFactory = new FilterFactory();

    /**
     * Shift keys written as their representation inside angle brackets; protected so subclasses
     * can reach them.
     */
    protected static final String LEFT_SHIFT = "<" + Key.LEFT_SHIFT.getRepresentation() + ">";
    protected static final String RIGHT_SHIFT = "<" + Key.RIGHT_SHIFT.getRepresentation() + ">";

    /**
     * Creates a new AttachInputToTextFieldAction.
     *
     * @param keyMapper the keymapper to perform KeyRepresentation-to-Key mappings.
     */
    public AttachInputToTextFieldAction(IKeyMapper keyMapper) {
        mKeyMapper = keyMapper;
    }

    @Override
    public void attachUserInput(IFunction createdFunction, ViewBuilder<IUserInputFunction> viewBuilder) {
        ITestComponentFilter mouseFilter = mFilterFactory.createMouseInputFilter();

        // First handle mouse inputs in forward direction
        viewBuilder.setDirection(Direction.FORWARD);
        // Mouse inputs need no key analysis: each non-ignored entry of the view is attached as
        // found.
        View<IUserInputFunction> mouseInputs = viewBuilder.createAssociatedEntryView(createdFunction, mouseFilter);
        for (IUserInputFunction l_mouseInput : mouseInputs.getEntries()) {
            if (!l_mouseInput.isIgnored()) {
                createdFunction.addChild(l_mouseInput);
            }
        }

        // Then handle mouse inputs in backward direction
        viewBuilder.setDirection(Direction.BACKWARD);
        mouseInputs = viewBuilder.createAssociatedEntryView(createdFunction, mouseFilter);
        for (IUserInputFunction l_mouseInput : mouseInputs.getEntries()) {
            if (!l_mouseInput.isIgnored()) {
                createdFunction.addChild(l_mouseInput);
            }
        }

        // Attach backward and forward
        ITestComponentFilter keyboardFilter = new FilterFactory().createKeyboardInputFilter();
        // The direction is still BACKWARD from the second mouse pass, so this view holds the
        // keyboard inputs before the function.
        View<IUserInputFunction> keyboardInputsBefore = viewBuilder.createAssociatedEntryView(createdFunction, keyboardFilter);
        List<IUserInputFunction> backwardEntries = keyboardInputsBefore.getEntries();

        viewBuilder.setDirection(Direction.FORWARD);
        View<IUserInputFunction> keyboardInputsAfter = viewBuilder.createAssociatedEntryView(createdFunction, keyboardFilter);
        List<IUserInputFunction> forwardEntries = keyboardInputsAfter.getEntries();

        // Both lists are collected before any key is attached, so the keyboard decisions see the
        // full set of inputs on either side.
        attachKeyEvents(createdFunction, backwardEntries, forwardEntries);
        // Leaves the shared builder in FORWARD direction after the backward searches above.
        viewBuilder.setDirection(Direction.FORWARD);
    }

    /**
     * Based on the purpose of the action dispatched the keyevents are filtered and attached as children
     *
     * @param createdFunction the function to handle
     * @param backwardEntries the list of keyboard events before this function
     * @param forwardEntries the list of keyboard events after this function
     */
    protected void attachKeyEvents(IFunction createdFunction, List<IUserInputFunction> backwardEntries,
            List<IUserInputFunction> forwardEntries) {
        // Backward entries come first in the combined list. Each entry is judged on its own, so an
        // input found in both lists is added once per occurrence.
        List<IUserInputFunction> allEntries = new ArrayList<>(backwardEntries);
        allEntries.addAll(forwardEntries);
        for (IUserInputFunction l_userKeyInput : allEntries) {
            if (!l_userKeyInput.isIgnored()) {
                // A keyContext whose key is a cursor key is attached whatever the action name; a
                // missing keyContext falls through to the action-specific checks.
                KeyContext keyContext = (KeyContext) l_userKeyInput.getParameterByName("keyContext");
                if (keyContext != null && keyContext.getKey().isCursor()) {
                    createdFunction.addChild(l_userKeyInput);
                } else if (createdFunction.getActionName().equals("SetCaretPosition")
                        || createdFunction.getActionName().equals("SetPosition")) {
                    attachPositionKeys(createdFunction, l_userKeyInput);
                } else if (createdFunction.getActionName().equals("SetSelectionRange")) {
                    // An action other than SetCaretPosition, SetPosition or SetSelectionRange
                    // leaves every non-cursor keyboard input unattached.
                    attachSelectionKeys(createdFunction, l_userKeyInput);
                }
            }
        }
    }

    /**
     * Attaches the input if any key in its keys statement has Shift held, is a cursor, HOME or END
     * key, or is a shift key itself. The loop stops at the first match, so the input is added at
     * most once, and an input without a keys parameter is skipped. Example: a statement parsed
     * into a plain letter followed by END fails on the letter and attaches on END.
     */
    private void attachSelectionKeys(IFunction createdFunction, IUserInputFunction l_userKeyInput) {
        String keyName = (String) l_userKeyInput.getParameterByName("keys");
        if (keyName != null) {
            List<TechDomainKeyData> keys = new TypeKeysStatementParser(mKeyMapper).parseTypeKeysStatement(keyName);
            for (TechDomainKeyData keyData : keys) {
                Key key = mKeyMapper.getKeyContext(keyData).getKey();
                boolean isPositionKey = key.isCursor() || key.equals(Key.HOME)
                        || key.equals(Key.END);
                if ((keyData.getModifierKeyState().isShift || isPositionKey ||
                        key.equals(Key.LEFT_SHIFT) || key.equals(Key.RIGHT_SHIFT))) {
                    createdFunction.addChild(l_userKeyInput);
                    break;
                }
            }
        }
    }

    /**
     * Counterpart of the selection rule for caret moves: a key counts only when Shift is not held
     * and it is a cursor, HOME, END or modifier key. Example: END without Shift attaches the
     * input, while END with Shift does not count.
     */
    private void attachPositionKeys(IFunction createdFunction,
            IUserInputFunction l_userKeyInput) {
        String keyName;
        keyName = (String) l_userKeyInput.getParameterByName("keys");
        if (keyName != null) {
            List<TechDomainKeyData> keys = new TypeKeysStatementParser(mKeyMapper).parseTypeKeysStatement(keyName);
            for (TechDomainKeyData keyData : keys) {
                Key key = mKeyMapper.getKeyContext(keyData).getKey();
                boolean isPositionKey = key.isCursor() || key.equals(Key.HOME)
                        || key.equals(Key.END);
                if ((!keyData.getModifierKeyState().isShift && (isPositionKey || key.isModifier()))) {
                    createdFunction.addChild(l_userKeyInput);
                    break;
                }
            }
        }
    }
}
