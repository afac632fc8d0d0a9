/*
 * Builds a fixed tree of two windows, Demo and Other, with buttons, a menu and two text fields
 * that share a label, then resolves dynamic locators and classic element chains against it and
 * compares the returned handles. Dynamic specifications start at the desktop and run through
 * single or DynamicResolveSpecificationAll. Classic specifications run through resolve, which
 * supplies options from a map behind an IOptionService proxy and wraps resolution in preResolve
 * and postResolve. JUnit Jupiter creates a new instance for each test method, so every test starts
 * from a fresh tree and a desktop with no active child.
 */
package com.borland.fastxd.sdk.agent.resolving;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.exception.ObjectNotUniqueException;
import com.borland.fastxd.sdk.agent.option.IOptionService;
import com.borland.fastxd.sdk.agent.resolving.InMemoryAgent.UiObject;
import com.borland.fastxd.sdk.agent.resolving.element.ActiveAppResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.AttributeMatchingResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.IObjectResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.ObjectHandleResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.UpOneLevelResolveElement;
import com.borland.fastxd.sdk.common.exception.ObjectResolvingException;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Classic and dynamic resolve specifications over an agent stand-in. */
public class ResolveSpecificationTest {

    /**
     * Field initializers run in declaration order, so the handles are demo 1, ok 2, cancel 3, file
     * 4, open 5, name1 6, name2 7, other 8, otherOk 9.
     */
    private final InMemoryAgent agent = new InMemoryAgent();
    /**
     * The windowid attribute is what lets the classic test find Demo when its caption does not
     * match.
     */
    private final UiObject demo = agent.add(agent.desktop, "Window", "caption", "Demo", "windowid", "main");
    private final UiObject ok = agent.add(demo, "PushButton", "caption", "OK");
    private final UiObject cancel = agent.add(demo, "PushButton", "caption", "Cancel");
    private final UiObject file = agent.add(demo, "Menu", "caption", "File");
    private final UiObject open = agent.add(file, "MenuItem", "caption", "Open");
    private final UiObject name1 = agent.add(demo, "TextField", "priorlabel", "Name");
    /**
     * Same class and label as name1, which makes the not-unique cases.
     */
    private final UiObject name2 = agent.add(demo, "TextField", "priorlabel", "Name");
    /**
     * A second top-level window with its own OK, so a search for OK by caption has two hits.
     */
    private final UiObject other = agent.add(agent.desktop, "Window", "caption", "Other");
    private final UiObject otherOk = agent.add(other, "PushButton", "caption", "OK");

    private static ObjectHandle handle(UiObject object) {
        // Built the same way the agent numbers objects, from SPY and the object's integer handle.
        return new ObjectHandle(InMemoryAgent.SPY, object.handle);
    }

    private List<ObjectHandle> single(String... locators) {
        DynamicResolveSpecificationSingle spec = new DynamicResolveSpecificationSingle(null, DesktopObjectHandle.DESKTOP);
        for (String locator : locators) {
            // As the Other test below expects, each later locator continues from what the earlier
            // ones found.
            spec.addLocator(locator);
        }
        return spec.createResolveOperation().resolve(agent);
    }

    @Test
    public void dynamicLocatorsResolve() {
        // Two buttons match; the single form returns only the first in tree order, ok (2), not
        // otherOk (9).
        assertEquals(Arrays.asList(handle(ok)), single("//PushButton[@caption='OK']"));
        // The all form returns both matches in tree order.
        assertEquals(Arrays.asList(handle(ok), handle(otherOk)), new DynamicResolveSpecificationAll(null,
                DesktopObjectHandle.DESKTOP, "//PushButton[@caption='OK']").createResolveOperation().resolve(agent));
        // Demo holds OK then Cancel, so the second PushButton is Cancel.
        assertEquals(Arrays.asList(handle(cancel)), single("//PushButton[2]"));
        assertEquals(Arrays.asList(handle(open)), single("/Window[@caption='Demo']//MenuItem"));
        // The parent step goes from Cancel up to Demo.
        assertEquals(Arrays.asList(handle(demo)), single("//PushButton[@caption='Cancel']/.."));
        // The wildcard caption matches Other, and the second locator then takes its direct
        // PushButton child.
        assertEquals(Arrays.asList(handle(otherOk)), single("//Window[@caption='Oth*']", "/PushButton"));
        assertThrows(ObjectResolvingException.class, () -> single("//PushButton[@caption='Help']"));
        // A single slash from the desktop looks only at its direct children, which are windows, so
        // no button is found.
        assertThrows(ObjectResolvingException.class, () -> single("/PushButton[@caption='OK']"));
    }

    private ClassicObjectResolveSpecification classic(IObjectResolveElement... elements) {
        ClassicObjectResolveSpecification spec = new ClassicObjectResolveSpecification(null);
        for (IObjectResolveElement element : elements) {
            spec.add(element);
        }
        return spec;
    }

    private static AttributeMatchingResolveElement tag(String className, String attribute, Object value) {
        AttributeMatchingResolveElement element = new AttributeMatchingResolveElement(className);
        element.addAttributeMatcher(attribute, value);
        return element;
    }

    private ObjectHandle resolve(ClassicObjectResolveSpecification spec, boolean verifyUnique) {
        Map<String, Object> options = new HashMap<>();
        // With this on, a second match throws ObjectNotUniqueException, as classicErrors shows;
        // with it off, the first match is returned.
        options.put("OPT_VERIFY_UNIQUE", verifyUnique);
        // Checked again after postResolve, so anything preResolve changes here must be put back.
        options.put("OPT_HIERARCHIC_OA", false);
        IOptionService optionService = (IOptionService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IOptionService.class },
                (proxy, method, args) -> "setOption".equals(method.getName()) ? options.put((String) args[0], args[1])
                        : options.get(args[0]));
        IObjectResolveOperation operation = spec.createResolveOperation();
        // postResolve sits in finally so the options are restored even when resolve throws, which
        // the error tests depend on.
        operation.preResolve(optionService);
        try {
            List<ObjectHandle> result = operation.resolve(agent);
            // A classic resolve is expected to give exactly one handle.
            assertEquals(1, result.size());
            return result.get(0);
        } finally {
            operation.postResolve(optionService);
            assertEquals(false, options.get("OPT_HIERARCHIC_OA"));
        }
    }

    @Test
    public void classicTagPathsResolve() {
        assertEquals(handle(ok), resolve(classic(tag("Window", "caption", "Demo"), tag("PushButton", "caption", "OK")), true));
        AttributeMatchingResolveElement window = tag("Window", "caption", "Missing");
        window.addWindowId("main");
        // The caption Missing matches nothing, but the window id finds Demo; index 1 is expected
        // to give Cancel, the second PushButton after OK.
        assertEquals(handle(cancel), resolve(classic(window, tag("PushButton", "index", 1)), true));
        // Makes Other the desktop's active child, which ActiveAppResolveElement then starts from.
        agent.desktop.active = other;
        assertEquals(handle(otherOk), resolve(classic(new ActiveAppResolveElement(""), tag("PushButton", "caption", "OK")), true));
        // Going up one level from OK returns to Demo, where Cancel is then matched.
        assertEquals(handle(cancel), resolve(classic(tag("Window", "caption", "Demo"), tag("PushButton", "caption", "OK"),
                new UpOneLevelResolveElement(), tag("PushButton", "caption", "Cancel")), true));
        // the second Menu of a classic path stands for a MenuItem
        assertEquals(handle(open), resolve(classic(tag("Window", "caption", "Demo"), tag("Menu", "caption", "File"),
                tag("Menu", "caption", "Open")), true));
        ClassicObjectResolveSpecification byHandle = classic(new ObjectHandleResolveElement("PushButton", handle(cancel)));
        // An element that carries a handle makes the classic specification report itself as
        // dynamic.
        assertTrue(byHandle.isDynamic());
        assertEquals(handle(cancel), resolve(byHandle, true));
    }

    @Test
    public void fourTestHandleIsReadBack() {
        // create4TestHandle stores the handle in a definition's attributes and from4TestHandle
        // reads it back, so the round trip has to give ok again.
        Map<String, Object> attributes = ObjectHandleResolveElement.create4TestHandle("PushButton", handle(ok))
                .getBottomObjectDefinition().getAttributes();
        assertEquals(handle(ok), resolve(classic(ObjectHandleResolveElement.from4TestHandle("PushButton", attributes)), true));
    }

    @Test
    public void classicErrors() {
        ClassicObjectResolveSpecification names = classic(tag("Window", "caption", "Demo"), tag("TextField", "priorlabel", "Name"));
        ObjectNotUniqueException notUnique = assertThrows(ObjectNotUniqueException.class, () -> resolve(names, true));
        assertEquals(names, notUnique.getResolveSpecification());
        // The message is expected to name the window step of the path.
        assertTrue(notUnique.getMessage().contains("[Window]caption=Demo"), notUnique.getMessage());
        // With uniqueness checks off, the first of the two equal fields, name1 (6), is returned.
        assertEquals(handle(name1), resolve(classic(tag("Window", "caption", "Demo"), tag("TextField", "priorlabel", "Name")), false));
        // a unique match under the first window does not hide a not unique one under the next
        agent.add(agent.add(agent.desktop, "Window", "caption", "Pair"), "TextField", "priorlabel", "Name");
        UiObject second = agent.add(agent.desktop, "Window", "caption", "Pair");
        agent.add(second, "TextField", "priorlabel", "Name");
        agent.add(second, "TextField", "priorlabel", "Name");
        // The search has to continue past the first Pair window and still find the two fields
        // under the second one.
        assertThrows(ObjectNotUniqueException.class,
                () -> resolve(classic(tag("Window", "caption", "Pair"), tag("TextField", "priorlabel", "Name")), true));
        assertThrows(ObjectResolvingException.class,
                () -> resolve(classic(tag("Window", "caption", "Demo"), tag("PushButton", "caption", "Help")), true));
        // No active child is set in this fresh tree, so the active-application step finds nothing.
        assertThrows(ObjectResolvingException.class,
                () -> resolve(classic(new ActiveAppResolveElement(""), tag("PushButton", "caption", "OK")), true));
    }
}
