/*
 * Tests PhaseDispatcher's recording phases. preProcessUserInput turns raw user input events into
 * user input functions through the processors registered per action name. preProcessQueue lets
 * application events take those functions in as children. postProcessQueue merges key runs,
 * encrypts password input and creates text clicks. Events are stamped with rising times from
 * mTime, so sets ordered by TimeStampComperator keep the order in which they were built.
 * recorder() wires one KeyProcessor to KeyDown, KeyUp and TypeKey, a CharacterEventProcessor to
 * Character, and one MouseEventProcessor to the four mouse events.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.TechDomainKeyData;
import com.borland.fastxd.common.types.TechDomainTypeInfo;
import com.borland.fastxd.common.types.TextOccurrence;
import com.borland.fastxd.sdk.agent.MouseEventUtils;
import com.borland.fastxd.sdk.agent.TimeStampComperator;
import com.borland.fastxd.sdk.agent.processing.Event;
import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.UserInputEvent;
import com.borland.fastxd.sdk.agent.processing.UserInputFunction;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.communication.EventFlag;
import com.borland.fastxd.sdk.common.crypto.Crypto;
import com.borland.fastxd.sdk.common.ngext.AwtKeyMapper;
import com.borland.fastxd.sdk.common.ngext.SpyInfo;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Recorded input to actions, events to functions, post-processing. */
public class PhaseDispatcherTest {

    /**
     * Every event built by input() comes from this spy. The last event of the first test uses spy
     * 2 and is expected to be skipped.
     */
    private static final SpyInfo SPY = new SpyInfo(1, new TechDomainTypeInfo("Win32"));
    /**
     * Incremented before each use, so the first event of a test gets time 1. JUnit creates a new
     * instance per test method by default, so each test starts again at 0.
     */
    private long mTime;

    @BeforeAll
    public static void clickRadius() {
        // the OS drag threshold is not available here; the code's own setter provides the radius
        MouseEventUtils.setClickRadius(new Point(4, 4));
    }

    private static ObjectDefinitionPath object(String commonClass, int handle) {
        ObjectDefinition definition = new ObjectDefinition(handle, 1);
        definition.setCommonClass(commonClass);
        return new ObjectDefinitionPath(definition);
    }

    /**
     * Reads names and values in pairs. An odd number of arguments makes the last name index its
     * missing value and throws ArrayIndexOutOfBoundsException.
     */
    private static List<NamedValue> params(Object... namesAndValues) {
        List<NamedValue> result = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            result.add(new NamedValue((String) namesAndValues[i], namesAndValues[i + 1]));
        }
        return result;
    }

    private IUserInputEvent input(String name, ObjectDefinitionPath path, Object... namesAndValues) {
        return new UserInputEvent(SPY, name, ++mTime, EventFlag.USER_INPUT, path, null, params(namesAndValues), null);
    }

    @SafeVarargs
    private static <T extends ITestComponent> SortedSet<T> sorted(T... components) {
        // A TreeSet drops any element its comparator finds equal to one already stored. Components
        // must therefore carry distinct timestamps, which input() and function() give them.
        SortedSet<T> set = new TreeSet<>(new TimeStampComperator());
        set.addAll(Arrays.asList(components));
        return set;
    }

    private static TechDomainKeyData key(int keyCode, char character, ModifierKeyState modifiers) {
        return new TechDomainKeyData(keyCode, 0, character, modifiers, false);
    }

    private static PhaseDispatcher recorder() {
        PhaseDispatcher dispatcher = new PhaseDispatcher();
        KeyProcessor keyProcessor = new KeyProcessor(new AwtKeyMapper());
        MouseEventProcessor mouseProcessor = new MouseEventProcessor(2);
        // One KeyProcessor instance serves KeyDown and KeyUp here, and TypeKey functions below.
        for (String name : new String[] { "KeyDown", "KeyUp" }) {
            dispatcher.registerUserInputEventProcessor(new ActionDeclaration(name), keyProcessor);
        }
        dispatcher.registerUserInputEventProcessor(new ActionDeclaration("Character"), new CharacterEventProcessor());
        for (String name : new String[] { "MouseDown", "MouseUp", "DoubleClick", "MouseMove" }) {
            dispatcher.registerUserInputEventProcessor(new ActionDeclaration(name), mouseProcessor);
        }
        dispatcher.registerFunctionProcessor(new ActionDeclaration("TypeKey"), keyProcessor);
        return dispatcher;
    }

    /**
     * Skips ignored functions. Each remaining function is written as its action name, then its
     * "keys" parameter if it has one, then ";".
     */
    private static String describe(Collection<? extends IFunction> functions) {
        StringBuilder sb = new StringBuilder();
        for (IFunction function : functions) {
            if (!function.isIgnored()) {
                sb.append(function.getActionName()).append(function.getParameterByName("keys") != null
                        ? function.getParameterByName("keys") : "").append(';');
            }
        }
        return sb.toString();
    }

    @Test
    public void recordedInputBecomesActions() {
        ObjectDefinitionPath edit = object("TextField", 10);
        ObjectDefinitionPath button = object("PushButton", 11);
        ObjectDefinitionPath list = object("ListBox", 12);
        ObjectDefinitionPath canvas = object("Canvas", 13);
        // In order: "a" typed, Ctrl+C, Shift pressed and released alone, a press and release on
        // the button within the click radius, and a click then double-click on the list. These are
        // followed by a move, a drag on the canvas, and a move from another spy.
        SortedSet<IUserInputEvent> events = sorted(input("KeyDown", edit, "key", key('A', 'a', ModifierKeyState.NONE)),
                input("Character", edit, "character", "a"),
                input("KeyUp", edit, "key", key('A', 'a', ModifierKeyState.NONE)),
                input("KeyDown", edit, "key", key(KeyEvent.VK_CONTROL, (char) 0, ModifierKeyState.CTRL)),
                input("KeyDown", edit, "key", key('C', 'c', ModifierKeyState.CTRL)),
                input("KeyUp", edit, "key", key('C', 'c', ModifierKeyState.CTRL)),
                input("KeyUp", edit, "key", key(KeyEvent.VK_CONTROL, (char) 0, ModifierKeyState.NONE)),
                input("KeyDown", edit, "key", key(KeyEvent.VK_SHIFT, (char) 0, ModifierKeyState.SHIFT)),
                input("KeyUp", edit, "key", key(KeyEvent.VK_SHIFT, (char) 0, ModifierKeyState.NONE)),
                input("MouseDown", button, "button", 1, "pos", new Point(10, 10)),
                input("MouseUp", button, "button", 1, "pos", new Point(12, 9)),
                input("MouseDown", list, "button", 1, "pos", new Point(5, 5)),
                input("MouseUp", list, "button", 1, "pos", new Point(5, 5)),
                input("DoubleClick", list, "button", 1, "pos", new Point(5, 5)),
                input("MouseUp", list, "button", 1, "pos", new Point(5, 5)),
                input("MouseMove", list, "pos", new Point(40, 40)),
                input("MouseDown", canvas, "button", 1, "pos", new Point(0, 0)),
                input("MouseUp", canvas, "button", 1, "pos", new Point(50, 50)),
                // input of another spy is left alone
                new UserInputEvent(new SpyInfo(2, new TechDomainTypeInfo("Win32")), "MouseMove", ++mTime,
                        EventFlag.USER_INPUT, canvas, null, params("pos", new Point(1, 1)), null));

        Collection<IUserInputFunction> actions = recorder().preProcessUserInput(events, SPY);

        // Per this string: the "a" key events and character give TypeKey, and the Ctrl chord gives
        // TypeKeys. Shift alone gives PressKeys and ReleaseKeys. The list's click and double-click
        // give DoubleClick, the canvas drag gives PressMouse and ReleaseMouse, and spy 2's move is
        // absent.
        assertEquals("TypeKey;TypeKeys<Left Ctrl+c>;PressKeys<Left Shift>;ReleaseKeys<Left Shift>;"
                + "Click;DoubleClick;MouseMove;PressMouse;ReleaseMouse;", describe(actions));
        List<IUserInputFunction> actionList = new ArrayList<>(actions);
        // The TypeKey carries the typed character under "key" and holds two child components.
        assertEquals("a", actionList.get(0).getParameterByName("key"));
        assertEquals(2, actionList.get(0).getChildren().size());
        // The Click keeps the press position (10,10), not the release position (12,9).
        assertEquals(new Point(10, 10), actionList.get(4).getParameterByName("pos"));
        // The DoubleClick holds three children.
        assertEquals(3, actionList.get(5).getChildren().size());
        // a TypeKey run is merged into TypeKeys
        assertEquals("TypeKeysa;", describe(recorder().postProcessQueue(sorted(actionList.toArray(new IFunction[0])), SPY)));
    }

    @Test
    public void eventsBecomeFunctionsWithInputAttached() {
        ObjectDefinitionPath list = object("ListBox", 12);
        SortedSet<IUserInputEvent> inputs = sorted(input("MouseDown", list, "button", 1, "pos", new Point(5, 5)),
                input("MouseUp", list, "button", 1, "pos", new Point(5, 5)));
        PhaseDispatcher dispatcher = recorder();
        // Without a default event processor, nothing would handle the "Select" event, for which no
        // processor is registered.
        dispatcher.setDefaultEventProcessor(new AttachingEventProcessor());
        SortedSet<IUserInputFunction> clicks = sorted(dispatcher.preProcessUserInput(inputs, SPY).toArray(new IUserInputFunction[0]));
        SortedSet<IEvent> events = sorted(new Event(SPY, "Select", ++mTime, EventFlag.NONE, list, null, params("item", "b"), null));
        // The Select event is later than the click on the same list, and both are given to the
        // queue step together.
        List<IFunction> functions = new ArrayList<>(dispatcher.preProcessQueue(events, clicks, SPY));

        assertEquals(1, functions.size());
        IFunction select = functions.get(0);
        assertEquals("Select", select.getActionName());
        assertEquals("b", select.getParameterByName("item"));
        List<ITestComponent> children = select.getChildren();
        assertEquals(1, children.size());
        assertEquals("Click", ((IFunction) children.get(0)).getActionName());
        // The Click becomes an ignored child of Select, so only Select would be replayed.
        assertTrue(children.get(0).isIgnored());
    }

    @Test
    public void postProcessingEncryptsPasswordsAndCreatesTextClicks() {
        ObjectDefinitionPath password = object("TextField", 20);
        // The IsPassword attribute marks this field's TypeKeys as password input. "plain" has no
        // such attribute and stays as it is.
        password.getBottomObjectDefinition().setAttribute("IsPassword", Boolean.TRUE);
        IFunction typeKeys = function("TypeKeys", password, "keys", "s3cret");
        IFunction plain = function("TypeKeys", object("TextField", 21), "keys", "hello");
        // SetText on a JPasswordField is also turned into TypePasswordKeys, with its text moved to
        // "keys".
        IFunction setText = function("SetText", object("JPasswordField", 22), "text", "pw");
        ObjectDefinitionPath button = object("PushButton", 23);
        button.getBottomObjectDefinition().setAttribute("caption", "Cancel");
        // The TEXT_OPERATION parameter holds the text "OK" and occurrence 2, which the TextClick
        // takes instead of the button's caption "Cancel".
        IFunction click = function("Click", button, "button", 1, "pos", new Point(3, 3),
                TextClickEventProcessingUtil.TEXT_OPERATION, new TextOccurrence("OK", 2));

        // Only created functions are returned: two TypePasswordKeys and one TextClick.
        List<IFunction> created = new ArrayList<>(new PhaseDispatcher().postProcessQueue(sorted(typeKeys, plain, setText, click), SPY));

        assertEquals(3, created.size());
        assertEquals("TypePasswordKeys", created.get(0).getActionName());
        // The stored keys are encrypted, and Crypto.decrypt gives back the typed text.
        assertEquals("s3cret", Crypto.decrypt((String) created.get(0).getParameterByName("keys")));
        // The replaced TypeKeys is marked ignored, while the plain one is left active.
        assertTrue(typeKeys.isIgnored());
        assertTrue(!plain.isIgnored());
        assertEquals("TypePasswordKeys", created.get(1).getActionName());
        assertEquals("pw", Crypto.decrypt((String) created.get(1).getParameterByName("keys")));
        IFunction textClick = created.get(2);
        assertEquals("TextClick", textClick.getActionName());
        assertEquals("OK", textClick.getParameterByName("text"));
        assertEquals(2, textClick.getParameterByName("occurrence"));
        // The original Click is kept as a child of the TextClick.
        assertTrue(textClick.getChildren().contains(click));
    }

    @Test
    public void processorRules() {
        assertThrows(IllegalArgumentException.class, () -> new MouseEventProcessor(-1));
        // an unknown key without character can not be mapped and is dropped
        IUserInputEvent unknown = input("KeyDown", object("TextField", 30), "key", key(0xFFFF, (char) 0, ModifierKeyState.NONE));
        // A key code with no character that cannot be mapped yields no action, and its event is
        // marked ignored.
        assertTrue(recorder().preProcessUserInput(sorted(unknown), SPY).isEmpty());
        assertTrue(unknown.isIgnored());
        // a click whose button is not 1 to 3 can not become a text click
        SortedSet<IFunction> functions = sorted(function("Click", object("PushButton", 31), "button", 7,
                TextClickEventProcessingUtil.TEXT_OPERATION, new TextOccurrence("OK", 1)));
        // Button 7 is outside 1 to 3, so building the text click throws.
        assertThrows(IllegalArgumentException.class, () -> new PhaseDispatcher().postProcessQueue(functions, SPY));
    }

    private IFunction function(String name, ObjectDefinitionPath path, Object... namesAndValues) {
        // The function wraps a fresh input event of the same name, so it gets SPY and the next
        // timestamp. Its parameters are put on the function, not on the event.
        UserInputFunction function = new UserInputFunction(input(name, path), name);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            function.putParameter((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return function;
    }
}
