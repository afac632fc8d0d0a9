/*
 * Checks that TypeKeysStatementParser, built over an AwtKeyMapper, turns a type-keys statement
 * into a list of TechDomainKeyData. Each plain character becomes one entry, and a bracketed name
 * such as <Ctrl+Shift+Tab 3> becomes a key code with its modifier state, repeated by a trailing
 * count. A malformed statement must raise a ReplayException of the invalid-keys type whose detail
 * names the fault and whose first message argument is the statement itself.
 */
package com.borland.fastxd.sdk.common.ngext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.TechDomainKeyData;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Type-keys statements to key data through the AWT key mapper. */
class TypeKeysStatementParserTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own parser.
     */
    private final TypeKeysStatementParser parser = new TypeKeysStatementParser(new AwtKeyMapper());

    @Test
    void charactersAndNamedKeyWithModifiersAndRepeat() {
        List<TechDomainKeyData> keys = parser.parseTypeKeysStatement("ab<Ctrl+Shift+Tab 3>");
        // Five entries: 'a', 'b' and three Tab presses from the count 3, each carrying Ctrl and
        // Shift as the single combined SHIFTCTRL state.
        assertEquals(5, keys.size());
        assertEquals('a', keys.get(0).getCharacter());
        assertEquals('b', keys.get(1).getCharacter());
        assertEquals(ModifierKeyState.NONE, keys.get(0).getModifierKeyState());
        for (TechDomainKeyData tab : keys.subList(2, 5)) {
            assertEquals(KeyEvent.VK_TAB, tab.getKeyCode());
            assertEquals(ModifierKeyState.SHIFTCTRL, tab.getModifierKeyState());
            assertFalse(tab.isExtended());
        }
    }

    @Test
    void namedKeysMapToAwtCodesAndLocation() {
        List<TechDomainKeyData> keys = parser.parseTypeKeysStatement("<Alt+F4><Right Shift><#Enter><Space><Shift+x>");
        assertEquals(KeyEvent.VK_F4, keys.get(0).getKeyCode());
        assertEquals(ModifierKeyState.ALT, keys.get(0).getModifierKeyState());
        assertEquals(KeyEvent.VK_SHIFT, keys.get(1).getKeyCode());
        // A Right-prefixed name and a '#' prefix both set the extended flag, while the Tab in the
        // first test stays not extended.
        assertTrue(keys.get(1).isExtended());
        assertEquals(KeyEvent.VK_ENTER, keys.get(2).getKeyCode());
        assertTrue(keys.get(2).isExtended());
        // Space and Shift+x come back as characters rather than key codes, and Shift is kept as
        // the modifier state of 'x'.
        assertEquals(' ', keys.get(3).getCharacter());
        assertEquals('x', keys.get(4).getCharacter());
        assertEquals(ModifierKeyState.SHIFT, keys.get(4).getModifierKeyState());
        // a count that is no number stays part of the name; a zero count gives no key
        assertEquals(KeyEvent.VK_CAPS_LOCK, parser.parseTypeKeysStatement("<Caps Lock>").get(0).getKeyCode());
        assertEquals(KeyEvent.VK_PAGE_DOWN, parser.parseTypeKeysStatement("<Page Down>").get(0).getKeyCode());
        assertEquals(0, parser.parseTypeKeysStatement("<Tab 0>").size());
    }

    @Test
    void badInputRaisesInvalidKeys() {
        // Each case reaches a different check: an unclosed bracket, an unknown key name, an
        // unknown name before '+', and a Win key used as a modifier.
        assertInvalidKeys("ab<Tab", "UnexpectedEndOfString");
        assertInvalidKeys("<NoSuchKey>", "InvalidKey");
        assertInvalidKeys("<Foo+Tab>", "InvalidModifierKey");
        assertInvalidKeys("<LeftWin+r>", "InvalidWinModifierKey");
    }

    private void assertInvalidKeys(String statement, String detail) {
        // The exception type, the detail name, the statement as first message argument and its
        // presence in the formatted message must all hold, so the message shows which statement
        // failed.
        ReplayException e = assertThrows(ReplayException.class, () -> parser.parseTypeKeysStatement(statement));
        assertEquals(ExceptionType.Exception_Replay_InvalidKeys, e.getExceptionType());
        assertEquals(detail, e.getDetailedExceptionType().getDetailTypeName());
        assertEquals(statement, e.getMessageArguments()[0]);
        assertTrue(e.getMessage().contains(statement), e.getMessage());
    }
}
