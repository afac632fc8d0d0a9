/*
 * Fills the base mapper with AWT virtual key codes for the named keys: editing, navigation, lock,
 * numpad, function keys F1 to F15, the Windows key and the context-menu key. Printable characters
 * are not registered, so they take the base class's character fallback. Several codes are
 * registered twice, for a main and a right-hand or numpad Key. Each pair stays distinct only when
 * the two keys differ in isLocationRight; otherwise construction throws IllegalStateException.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.types.Key;

import java.awt.event.KeyEvent;

public class AwtKeyMapper extends BaseKeyMapper {

  public AwtKeyMapper() {
    addKey(KeyEvent.VK_BACK_SPACE, Key.BACKSPACE);
    addKey(KeyEvent.VK_TAB, Key.TAB);
    addKey(KeyEvent.VK_CLEAR, Key.CLEAR);
    addKey(KeyEvent.VK_ENTER, Key.ENTER);
    // Forward lookups of a non-extended VK_SHIFT, VK_CONTROL or VK_ALT resolve to these left-hand
    // keys.
    addKey(KeyEvent.VK_SHIFT, Key.LEFT_SHIFT);
    addKey(KeyEvent.VK_CONTROL, Key.LEFT_CTRL);
    addKey(KeyEvent.VK_ALT, Key.LEFT_ALT);
    // The right-hand modifiers reuse the left-hand codes and rely on the extended flag to stay
    // separate.
    addKey(KeyEvent.VK_SHIFT, Key.RIGHT_SHIFT);
    addKey(KeyEvent.VK_CONTROL, Key.RIGHT_CTRL);
    addKey(KeyEvent.VK_ALT, Key.RIGHT_ALT);
    addKey(KeyEvent.VK_PAUSE, Key.PAUSE);
    addKey(KeyEvent.VK_CAPS_LOCK, Key.CAPSLOCK);
    addKey(KeyEvent.VK_SCROLL_LOCK, Key.SCROLL_LOCK);
    addKey(KeyEvent.VK_ESCAPE, Key.ESC);
    addKey(KeyEvent.VK_NONCONVERT, Key.NONCONVERT);
    addKey(KeyEvent.VK_ACCEPT, Key.ACCEPT);
    addKey(KeyEvent.VK_MODECHANGE, Key.MODE_CHANGE);
    addKey(KeyEvent.VK_PAGE_UP, Key.PAGE_UP);
    addKey(KeyEvent.VK_PAGE_DOWN, Key.PAGE_DOWN);
    addKey(KeyEvent.VK_END, Key.END);
    addKey(KeyEvent.VK_HOME, Key.HOME);
    addKey(KeyEvent.VK_LEFT, Key.LEFT);
    addKey(KeyEvent.VK_UP, Key.UP);
    addKey(KeyEvent.VK_RIGHT, Key.RIGHT);
    addKey(KeyEvent.VK_DOWN, Key.DOWN);
    addKey(KeyEvent.VK_INSERT, Key.INSERT);
    addKey(KeyEvent.VK_DELETE, Key.DELETE);
    addKey(KeyEvent.VK_HELP, Key.HELP);

    addKey(KeyEvent.VK_NUMPAD0, Key.NUMPAD_0);
    addKey(KeyEvent.VK_NUMPAD1, Key.NUMPAD_1);
    addKey(KeyEvent.VK_NUMPAD2, Key.NUMPAD_2);
    addKey(KeyEvent.VK_NUMPAD3, Key.NUMPAD_3);
    addKey(KeyEvent.VK_NUMPAD4, Key.NUMPAD_4);
    addKey(KeyEvent.VK_NUMPAD5, Key.NUMPAD_5);
    addKey(KeyEvent.VK_NUMPAD6, Key.NUMPAD_6);
    addKey(KeyEvent.VK_NUMPAD7, Key.NUMPAD_7);
    addKey(KeyEvent.VK_NUMPAD8, Key.NUMPAD_8);
    addKey(KeyEvent.VK_NUMPAD9, Key.NUMPAD_9);
    addKey(KeyEvent.VK_MULTIPLY, Key.NUMPAD_TIMES);
    addKey(KeyEvent.VK_ADD, Key.NUMPAD_ADD);
    addKey(KeyEvent.VK_SUBTRACT, Key.NUMPAD_SUBTRACT);
    addKey(KeyEvent.VK_DECIMAL, Key.NUMPAD_DECIMAL);
    addKey(KeyEvent.VK_DIVIDE, Key.NUMPAD_DIVIDE);
    // NUMPAD_ENTER shares VK_ENTER with ENTER, so only the extended flag tells them apart.
    addKey(KeyEvent.VK_ENTER, Key.NUMPAD_ENTER);
    addKey(KeyEvent.VK_NUM_LOCK, Key.NUMLOCK);

    addKey(KeyEvent.VK_F1, Key.F1);
    addKey(KeyEvent.VK_F2, Key.F2);
    addKey(KeyEvent.VK_F3, Key.F3);
    addKey(KeyEvent.VK_F4, Key.F4);
    addKey(KeyEvent.VK_F5, Key.F5);
    addKey(KeyEvent.VK_F6, Key.F6);
    addKey(KeyEvent.VK_F7, Key.F7);
    addKey(KeyEvent.VK_F8, Key.F8);
    addKey(KeyEvent.VK_F9, Key.F9);
    addKey(KeyEvent.VK_F10, Key.F10);
    addKey(KeyEvent.VK_F11, Key.F11);
    addKey(KeyEvent.VK_F12, Key.F12);
    addKey(KeyEvent.VK_F13, Key.F13);
    addKey(KeyEvent.VK_F14, Key.F14);
    addKey(KeyEvent.VK_F15, Key.F15);

    // The numpad navigation keys reuse the main block's codes and depend on the same extended-flag
    // split.
    addKey(KeyEvent.VK_INSERT, Key.NUMPAD_INSERT);
    addKey(KeyEvent.VK_DELETE, Key.NUMPAD_DELETE);
    addKey(KeyEvent.VK_HOME, Key.NUMPAD_HOME);
    addKey(KeyEvent.VK_END, Key.NUMPAD_END);
    addKey(KeyEvent.VK_PAGE_UP, Key.NUMPAD_PAGE_UP);
    addKey(KeyEvent.VK_PAGE_DOWN, Key.NUMPAD_PAGE_DOWN);
    addKey(KeyEvent.VK_LEFT, Key.NUMPAD_LEFT);
    addKey(KeyEvent.VK_DOWN, Key.NUMPAD_DOWN);
    addKey(KeyEvent.VK_RIGHT, Key.NUMPAD_RIGHT);
    addKey(KeyEvent.VK_UP, Key.NUMPAD_UP);

    // Only the left Windows key is registered, so other Windows-key Keys have no code here.
    addKey(KeyEvent.VK_WINDOWS, Key.LEFT_WIN_KEY);
    addKey(KeyEvent.VK_CONTEXT_MENU, Key.APPLICATION_KEY);
  }
}
