/*
 * A ClassMap is built from class definitions and replayer registrations. Method definitions
 * complete and check call arguments, and ActionDescription turns calls into readable text.
 * classMap() registers Click for PushButton before that class is added, together with a
 * default-method option. It also adds SetText on Control, so lookups must reach the method both
 * through the pending registration and through inheritance. Action descriptions are read from
 * templates for the mapped classes and fall back to call syntax for unknown ones.
 */
package com.borland.fastxd.sdk.agent.classmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.sdk.agent.service.IReplayService;
import com.borland.fastxd.sdk.agent.service.IReplayer;
import com.borland.fastxd.sdk.agent.service.InvokeObject;
import com.borland.fastxd.sdk.agent.truelog.actiondescription.ActionDescription;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Class map with replayers registered, parameter completion, action descriptions. */
public class ClassMapTest {

    /** A replayer as a plug-in registers it; its documentation is replayers.doc.properties beside it. */
    static class ButtonReplayer implements IReplayer {
        /**
         * The method echoes the method name. The tests only check that lookups return this
         * replayer type.
         */
        @Override
        public Object invokeMethod(InvokeObject objectHandle, String methodName, String signature, Map<String, Object> arguments,
                IReplayService replayService) {
            return methodName;
        }
    }

    /**
     * The button default is the text "1", yet completion yields the integer 1, so defaults are
     * converted to the parameter's type. The third argument true makes position optional.
     */
    private static MethodDefinition click() {
        ParameterDefinition button = new ParameterDefinition("button", CommonDataType.INTEGER);
        button.setDefaultValue("1");
        return new MethodDefinition("Click", button, new ParameterDefinition("position", CommonDataType.POINT, true));
    }

    private static ClassMap classMap() {
        ClassMap classMap = new ClassMap();
        ClassDefinition control = ClassDefinition.createClass("Control");
        classMap.addClass(control);
        // With this option, Click becomes the default method of PushButton.
        ReplayerRegistrationOptions defaultMethod = new ReplayerRegistrationOptions();
        defaultMethod.setDefaultMethod(true);
        // registered before its class exists: kept pending until addClass
        classMap.registerReplayer(new ButtonReplayer(), "PushButton", click(), defaultMethod);
        classMap.registerReplayer(new ButtonReplayer(), "Control", new MethodDefinition("SetText",
                new ParameterDefinition("text", CommonDataType.STRING)));
        // Adding PushButton applies the Click registration that was waiting for it. SetText is
        // reached through Control as its parent.
        classMap.addClass(ClassDefinition.createClass("PushButton", control));
        return classMap;
    }

    @Test
    public void replayersRegisterMethodsWithDocumentation() {
        ClassMap classMap = classMap();
        IMethodDefinition click = classMap.findFunction("PushButton", "Click");
        assertTrue(click.getReplayer() instanceof ButtonReplayer);
        // The documentation comes from the properties file beside the replayer class, as the class
        // comment on ButtonReplayer states.
        assertEquals("Clicks the button.", click.getDocumentation().forDefaultLocale().description());
        assertEquals("The mouse button to click with.", click.getParameters().get(0).getDocumentation().forDefaultLocale());
        assertEquals("SetText", classMap.findFunction("PushButton", "SetText").getName());
        assertTrue(classMap.hasMember("PushButton", "SetText"));
        // Members pass down from parent to child only, so Control has no Click.
        assertFalse(classMap.hasMember("Control", "Click"));
        assertTrue(classMap.extendsClassWithName("PushButton", "Control"));
        assertEquals("Click", classMap.getDefaultClassMethod(classMap.findClass("PushButton")));
        assertNull(classMap.findFunction("ListBox", "Select"));

        // Class infos list Control before PushButton, which names Control as its parent. The
        // mapped classes carry no icon data.
        List<ClassInfo> infos = classMap.getClassInfos(false);
        assertEquals("Control", infos.get(0).getClassName());
        assertEquals("Control", infos.get(1).getParentClassName());
        assertNull(infos.get(1).getIconData());
        // Adding a second class with an existing name is refused.
        assertThrows(ClassMapCheckException.class, () -> classMap.addClass(ClassDefinition.createClass("Control")));
    }

    @Test
    public void completeParametersFillsDefaultsAndRefusesBadArguments() {
        MethodDefinition click = click();
        Map<String, Object> arguments = new HashMap<>();
        // With no arguments, the default fills button. The trailing optional position is left out
        // entirely, not sent as null.
        Map<String, Object> completed = click.completeParameters(arguments);
        assertEquals(1, completed.get("button"));
        assertFalse(completed.containsKey("position"), "trailing optional parameters without value are not sent");

        arguments.put("position", new Point(2, 3));
        completed = click.completeParameters(arguments);
        // The completed keys follow the order of the parameters.
        assertEquals("[button, position]", completed.keySet().toString());
        assertEquals(new Point(2, 3), completed.get("position"));

        arguments.put("button", "left");
        // A string where an integer is required is refused.
        assertThrows(ClassMapCheckException.class, () -> click.completeParameters(arguments));
        arguments.put("button", 2);
        arguments.put("clicks", 2);
        // An argument the method doesn't declare, here clicks, is refused even when the others are
        // valid.
        assertThrows(ClassMapCheckException.class, () -> click.completeParameters(arguments));
        // A required parameter with no default and no value is refused.
        assertThrows(ClassMapCheckException.class,
                () -> new MethodDefinition("SetText", new ParameterDefinition("text", CommonDataType.STRING)).completeParameters(new HashMap<>()));
        // An optional parameter followed by a required one is refused when the definition is
        // built.
        assertThrows(IllegalArgumentException.class, () -> new MethodDefinition("Bad",
                new ParameterDefinition("a", CommonDataType.STRING, true), click().getParameters().get(0)));
    }

    @Test
    public void actionDescriptionsReadFromTemplates() {
        ActionDescription description = new ActionDescription(classMap(), null);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("button", 2);
        // The caption OK comes from the locator, and the button argument fills the template.
        assertEquals("Click OK with button 2",
                description.createActionDescription("//PushButton[@caption='OK']", "PushButton", "Click", arguments));
        arguments.clear();
        arguments.put("text", "hello");
        // Without a caption, the locator attribute is written as name=value, here windowid=main.
        assertEquals("Type hello into windowid=main",
                description.createActionDescription("//Control[@windowid='main']", "Control", "SetText", arguments));
        // the candidate line leaving no placeholder open wins
        assertEquals("Clear Name", description.createActionDescription("//Control[@caption='Name']", "PushButton", "SetText",
                new HashMap<>()));
        // without a class map entry the action is written as a call
        assertEquals("Select(b)", description.createActionDescription("//ListBox", "ListBox", "Select", map("item", "b")));
    }

    /**
     * The helper builds a one-entry map that can still be changed.
     */
    private static Map<String, Object> map(String name, Object value) {
        Map<String, Object> result = new HashMap<>();
        result.put(name, value);
        return result;
    }
}
