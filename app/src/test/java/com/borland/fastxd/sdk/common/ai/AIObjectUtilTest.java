package com.borland.fastxd.sdk.common.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.util.ClientId;

import java.util.EnumMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** AI locator strings built and parsed for each client language. */
class AIObjectUtilTest {

    @Test
    void buildsAndParsesLocatorForEachClient() {
        // The comma and the space inside the text check that the parser does not split arguments
        // inside quotes.
        AILocatorAttributes attributes = new AILocatorAttributes("Button", "Say, hi", 2);
        String locator = AIObjectUtil.getAILocator(attributes);
        assertEquals("findWithAI(\"Button\", \"Say, hi\", 2);", locator);

        Map<ClientId, String> expected = new EnumMap<>(ClientId.class);
        expected.put(ClientId.Silk4J, locator);
        expected.put(ClientId.IntelliJ, locator);
        // C# uses Pascal case with a semicolon, VB drops the semicolon, and Python uses snake case
        // without one.
        expected.put(ClientId.Silk4NetCSharp, "FindWithAI(\"Button\", \"Say, hi\", 2);");
        expected.put(ClientId.Silk4NetVB, "FindWithAI(\"Button\", \"Say, hi\", 2)");
        expected.put(ClientId.PythonUnittest, "find_with_ai(\"Button\", \"Say, hi\", 2)");
        for (Map.Entry<ClientId, String> e : expected.entrySet()) {
            String clientLocator = AIObjectUtil.getClientSpecificLocator(e.getKey(), locator);
            assertEquals(e.getValue(), clientLocator, e.getKey().name());
            assertTrue(AIObjectUtil.isAILocator(clientLocator));
            // Every client form parses back to the same attributes.
            assertEquals(attributes, AIObjectUtil.parseAILocatorAttributes(clientLocator), e.getKey().name());
            // a client form converts to another client form as well
            assertEquals(locator, AIObjectUtil.getClientSpecificLocator(ClientId.Silk4J, clientLocator));
        }
    }

    @Test
    void displayStringsDefaultsAndMatching() {
        // With only a class given, the locator uses AIObject.ANY_TEXT and occurrence 1.
        AILocatorAttributes anyText = new AILocatorAttributes("Button");
        assertEquals("findWithAI(\"Button\", AIObject.ANY_TEXT, 1);", AIObjectUtil.getAILocator(anyText));
        assertEquals("\"Button\", AIObject.ANY_TEXT", AIObjectUtil.getAILocatorArgumentDisplayString(anyText));
        String display = AIObjectUtil.getAILocatorDisplayString(new AILocatorAttributes("Edit", "a\"b"));
        // A quote inside the text is escaped with a backslash.
        assertEquals("AIObject(\"Edit\", \"a\\\"b\")", display);
        assertTrue(AIObjectUtil.isAILocator(display));
        // Quotes, a backslash and a newline in the text all survive the round trip through the
        // locator.
        AILocatorAttributes path = new AILocatorAttributes("Edit", "Save \"C:\\\"\nnow");
        assertEquals(path, AIObjectUtil.parseAILocatorAttributes(AIObjectUtil.getAILocator(path)));
        AILocatorAttributes parsed = AIObjectUtil.parseAILocatorAttributes("AIObject(\"Edit\", \"Name\")");
        assertEquals("Edit", parsed.getControlClass());
        assertEquals("Name", parsed.getOcrText());
        assertEquals(AILocatorAttributes.DEFAULT_OCCURRENCE, parsed.getOccurrence());
        // Matching works in one direction only: a locator for any text matches a node that has
        // text, but not the other way round.
        assertTrue(AIObjectUtil.isMatchingNodeForLocator(anyText, new AILocatorAttributes("Button", "OK")));
        assertFalse(AIObjectUtil.isMatchingNodeForLocator(new AILocatorAttributes("Button", "OK"), anyText));
        assertFalse(AIObjectUtil.isAILocator("//Button[@caption='OK']"));
        assertThrows(IllegalStateException.class, () -> AIObjectUtil.parseAILocatorAttributes("//Button"));
    }

    @Test
    void internalObjectsLocatorAndConfidence() {
        assertEquals("AIButton", AIObjectUtil.getClientSpecificClassName("InternalAIButton"));
        assertEquals("//InternalAIObject[@peerSpyId=3 AND @peerSpyObjectHandleId=17]", AIObjectUtil.getFindAIObjectLocator(3, 17));
        ObjectDefinition def = new ObjectDefinition();
        def.setCommonClass("InternalAIObject");
        def.setAttribute(AIAttributes.AI_CONTROL_TYPE, "Button");
        // Without a confidence attribute the description stays empty, even for an AI object.
        assertEquals("", AIObjectUtil.getConfidenceDescription(def));
        def.setAttribute(AIAttributes.AI_CONFIDENCE, 87);
        assertEquals("Button, Confidence: 87%", AIObjectUtil.getConfidenceDescription(def));
        def.setCommonClass("PushButton");
        // A class other than the internal AI object gives no description, even when a confidence
        // is set.
        assertEquals("", AIObjectUtil.getConfidenceDescription(def));
    }
}
