/*
 * Tests LocatorUtil turning an XPath-like locator into LocatorInfo steps and printing them back,
 * and the printing rules for attribute values. It also tests LocatorHierarchySplitter,
 * ReadableXPathPrinter and LocatorClassNameExtractor. The splitter and the extractor both take a
 * small class map: a Dialog class that implements Moveable, and a DomLink class. The shared
 * LOCATOR is parsed, split and printed by several tests, so they all expect its four steps.
 */
package com.borland.fastxd.sdk.agent.locator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.agent.classmap.ClassDefinition;
import com.borland.fastxd.sdk.agent.classmap.ClassMap;
import com.borland.fastxd.xpath.XPathParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The locator model splits, parses and rebuilds locators and recorded objects. */
class LocatorModelTest {
    /**
     * Four steps: two descendant steps, a div step written with a single slash (a direct child)
     * that has two attributes, and an a step with an index of 3.
     */
    private static final String LOCATOR =
            "//BrowserApplication//BrowserWindow/div[@id='main' and @class='nav']//a[@caption='Home'][3]";

    /**
     * Giving Dialog the Moveable interface is what makes the splitter start a new hierarchy at
     * //Dialog.
     */
    private static ClassMap classMap() {
        ClassMap classMap = new ClassMap();
        ClassDefinition dialog = ClassDefinition.createClass("Dialog");
        dialog.addInterface(ClassDefinition.createInterface("Moveable"));
        classMap.addClass(dialog);
        classMap.addClass(ClassDefinition.createClass("DomLink"));
        return classMap;
    }

    @Test
    void parsesLocatorIntoLocatorInfosAndRebuildsIt() {
        List<LocatorInfo> infos = LocatorUtil.parseLocator(LOCATOR);
        assertEquals(4, infos.size());
        LocatorInfo div = infos.get(2);
        assertEquals("div", div.getClassName());
        assertTrue(div.isDirectChild());
        assertFalse(infos.get(3).isDirectChild());
        assertEquals(Arrays.asList("id=main", "class=nav"), Arrays.asList(
                div.getAttributes().get(0).getName() + "=" + div.getAttributes().get(0).getValue(),
                div.getAttributes().get(1).getName() + "=" + div.getAttributes().get(1).getValue()));
        // Parsed steps keep the index as written and have no object handle, which reads as -1.
        assertEquals(3, infos.get(3).getIndex());
        assertEquals(-1, infos.get(3).getObjectHandle());
        // Printing the parsed steps gives back exactly the input string.
        assertEquals(LOCATOR, LocatorUtil.getLocator(infos));

        // Built from the id "Login" and the last two steps. The printed form is the id, a dot,
        // then the steps, so the div's single slash reads "./div".
        RecordedObject recorded = RecordedObject.createWithObjectMapFollowedByLocatorInfos("Login", infos.subList(2, 4));
        assertEquals("Login./div[@id='main' and @class='nav']//a[@caption='Home'][3]", LocatorUtil.getLocator(recorded));
        assertEquals("Login", LocatorUtil.getLocator(RecordedObject.createWithObjectMapId("Login")));
    }

    @Test
    void attributeValuesAreQuotedShortenedAndEscaped() {
        // Per the expected string: a value holding an apostrophe is double-quoted. A value holding
        // both quote kinds is single-quoted, with the apostrophe shown as "?". "Submit", built
        // with true and 3, is cut to three characters plus "*". "hint", built with false, is left
        // out.
        LocatorInfo info = new LocatorInfo(1, 2, "Button", Arrays.asList(
                new LocatorAttribute("caption", "it's"), new LocatorAttribute("tip", "say \"it's\""),
                new LocatorAttribute("name", "Submit", true, 3), new LocatorAttribute("hint", "skip", false)));
        assertEquals("//Button[@caption=\"it's\" and @tip='say \"it?s\"' and @name='Sub*']",
                LocatorUtil.getLocator(Collections.singletonList(info)));
        // Parsing the printed locator gives the apostrophe back in the caption value.
        assertEquals("it's", LocatorUtil.parseLocator(LocatorUtil.getLocator(Collections.singletonList(info)))
                .get(0).getAttributes().get(0).getValue());
        // The options map replaces every single quote in the output with a backslash-quote,
        // including the quotes that delimit values. The third argument maps class names, here
        // unchanged.
        LocatorOptions options = new LocatorOptions(Collections.singletonMap("'", "\\'"));
        assertEquals("//Button[@caption=\"it\\'s\" and @tip=\\'say \"it?s\"\\' and @name=\\'Sub*\\']",
                LocatorUtil.getLocator(info, options, className -> className));
    }

    @Test
    void indexesAndClassNamesAreTakenFromTheTree() {
        // The "a" node is the first child of the first root node. It starts with two children, the
        // attribute and the index.
        Node a = new XPathParser().parse("//a[@x='1'][3]").getRootNodes().get(0).getChildren().get(0);
        // The returned index is one lower than written: [3] gives 2. The index node is removed
        // from the tree, which leaves one child.
        assertEquals(Integer.valueOf(2), LocatorUtil.removeIndexFromClassNameNode(a));
        assertEquals(1, a.getChildren().size());
        // A second call finds no index and returns null.
        assertNull(LocatorUtil.removeIndexFromClassNameNode(a));
        // The class name of the last step is returned without its attribute predicate.
        assertEquals("a", LocatorUtil.extractClassNameFromLocator("//BrowserWindow//a[@x='1']"));
    }

    @Test
    void splitsHierarchiesAtApplicationsWindowsAndMoveableClasses() {
        LocatorHierarchySplitter splitter = new LocatorHierarchySplitter(classMap());
        // The string form splits at BrowserApplication, at BrowserWindow and at the Moveable
        // Dialog. The div step is not a split point, so it stays in front of //Dialog.
        assertEquals(Arrays.asList("//BrowserApplication", "//BrowserWindow", "/div[@id='main']//Dialog", "//a[2]"),
                splitter.splitHierchies("//BrowserApplication//BrowserWindow/div[@id='main']//Dialog//a[2]"));
        // LOCATOR has no Moveable class, so its steps split into three parts and the div and a
        // steps stay together.
        List<List<LocatorInfo>> parts = splitter.splitHierchies(LocatorUtil.parseLocator(LOCATOR));
        assertEquals(3, parts.size());
        assertEquals(Arrays.asList("//BrowserApplication", "//BrowserWindow",
                "/div[@id='main' and @class='nav']//a[@caption='Home'][3]"), LocatorUtil.getLocators(parts));
        assertFalse(splitter.startsNewHierarchy("Unknown"));
    }

    @Test
    void readableLocatorsShowTheDeepestStep() {
        // The readable form shows only the deepest step. A caption shows as its value, an id as
        // "id=value", and a step without attributes as class plus index. The axis expression and
        // the unclosed locator are returned unchanged.
        ReadableXPathPrinter printer = new ReadableXPathPrinter();
        assertEquals("Home", printer.getReadableLocator(LOCATOR));
        assertEquals("id=q", printer.getReadableLocator("//BrowserWindow//input[@id='q']"));
        assertEquals("input[2]", printer.getReadableLocator("//BrowserWindow//input[2]"));
        assertEquals("//a/ancestor::div", printer.getReadableLocator("//a/ancestor::div"));
        assertEquals("//a[", printer.getReadableLocator("//a["));
    }

    @Test
    void classNamesFallBackToDomClassesAndTestObject() {
        // A class found in the class map is returned as is. Tags under BrowserWindow map to Dom
        // classes: "A" gives DomLink, "table" gives DomTable though DomTable is not in the map,
        // and other tags give DomElement. Outside a browser window, and for an unparsable locator,
        // the result is TestObject. extractLocatorClassName returns the raw step name.
        LocatorClassNameExtractor extractor = new LocatorClassNameExtractor(classMap());
        assertEquals("Dialog", extractor.extractKnownClassName("//MainWin//Dialog"));
        assertEquals("DomLink", extractor.extractKnownClassName("//BrowserWindow//A[@href='x']"));
        assertEquals("DomTable", extractor.extractKnownClassName("//BrowserWindow//table"));
        assertEquals("DomElement", extractor.extractKnownClassName("//BrowserWindow//span"));
        assertEquals("TestObject", extractor.extractKnownClassName("//MainWin//span"));
        assertEquals("TestObject", extractor.extractKnownClassName("//span["));
        assertEquals("span", extractor.extractLocatorClassName("//MainWin//span"));
    }
}
