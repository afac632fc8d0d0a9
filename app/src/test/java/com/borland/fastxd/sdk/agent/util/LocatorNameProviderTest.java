package com.borland.fastxd.sdk.agent.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.borland.fastxd.sdk.agent.classmap.ClassDefinition;
import com.borland.fastxd.sdk.agent.classmap.ClassMap;
import com.borland.fastxd.sdk.agent.objectmap.ObjectMapLocatorNamingRules;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Unique readable names for locators. */
public class LocatorNameProviderTest {

    /** Naming rules of a Java-like scripting client. */
    private static final ILocatorNamingRules JAVA_RULES = new ScriptingClientLocatorNamingRules() {
        // Names that are not valid identifiers, such as one starting with a digit or a reserved
        // word, get this prefix.
        @Override
        public String getPrefixForMakingNameValid() {
            return "_";
        }

        @Override
        public CasingRule getCasingRule() {
            return CasingRule.StartWithLowerCaseCharacter;
        }

        @Override
        public boolean isReservedIdentifier(String name) {
            return "class".equals(name);
        }
    };

    private static ClassMap classMap() {
        ClassMap classMap = new ClassMap();
        classMap.addClass(ClassDefinition.createClass("JButton", "Swing"));
        return classMap;
    }

    @Test
    public void namesAreReadableAndUnique() {
        LocatorNameProvider provider = new LocatorNameProvider(classMap(), new ObjectMapLocatorNamingRules());
        Map<String, String> used = new HashMap<>();
        assertEquals("OK", provider.getUniqueNameForLocator("//PushButton[@caption='OK']", used));
        // The used map goes from name to class. When the taken name belongs to another class, the
        // class name is appended.
        used.put("OK", "Window");
        assertEquals("OK PushButton", provider.getUniqueNameForLocator("//PushButton[@caption='OK']", used));
        used.put("OK", "PushButton");
        // When the taken name belongs to the same class, a number is appended instead.
        assertEquals("OK2", provider.getUniqueNameForLocator("//PushButton[@caption='OK']", used));
        used.put("PushButton", "PushButton");
        assertEquals("PushButton3", provider.getUniqueNameForLocator("//Dialog//PushButton[3]", used));
        // Dots become underscores and the slash is dropped.
        assertEquals("www_example_comindex_html", provider.getUniqueNameForUrlPattern("www.example.com/index.html", used));
        // A pattern with no usable text falls back to "WebBrowser".
        assertEquals("WebBrowser", provider.getUniqueNameForUrlPattern("/*", used));
    }

    @Test
    public void scriptingRulesShapeNames() {
        LocatorNameProvider provider = new LocatorNameProvider(classMap(), JAVA_RULES);
        Map<String, String> used = new HashMap<>();
        // The words are joined in camel case, the punctuation is dropped, and the casing rule
        // lowers the first letter.
        assertEquals("saveFile", provider.getUniqueNameForLocator("//PushButton[@caption='Save file...']", used));
        assertEquals("_1st", provider.getUniqueNameForLocator("//PushButton[@caption='1st']", used));
        assertEquals("_class", provider.getUniqueNameForLocator("//Label[@caption='class']", used));
        assertEquals("ok", provider.getUniqueNameForLocator("//PushButton[@caption='OK']", used));
        // the Swing prefix is dropped from the class name
        assertEquals("button", provider.getUniqueNameForLocator("//JButton", used));
        // A locator that cannot be parsed yields an empty name.
        assertEquals("", provider.getUniqueNameForLocator("//JButton[", used));
    }
}
