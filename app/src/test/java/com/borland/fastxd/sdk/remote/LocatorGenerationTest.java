/*
 * Builds a small widget tree under the fixture's browser window, in which three inputs share the
 * caption q. It then checks that every locator generated for a node resolves back to that node
 * alone. Each check produces a locator with the spy's own generator, a flat LocatorGenerator or a
 * HierarchicalLocatorGenerator, and passes it to plugin.resolve, which must return a list holding
 * just the original handle. The constructor rebuilds the tree for each test, and the spy's
 * hierarchy is refreshed only after the last node has been added.
 */
package com.borland.fastxd.sdk.remote;

import static com.borland.fastxd.sdk.remote.BrowserPluginFixture.SPY_HANDLE;
import static com.borland.fastxd.sdk.remote.BrowserPluginFixture.add;
import static com.borland.fastxd.sdk.remote.BrowserPluginFixture.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.fastxd.sdk.common.objectmatching.AutLocatorAttributeConfiguration;
import com.borland.fastxd.sdk.common.objectmatching.DynamicObjectResolver;
import com.borland.fastxd.sdk.common.objectmatching.HierarchicalLocatorAttributeConfiguration;
import com.borland.fastxd.sdk.common.objectmatching.HierarchicalLocatorGenerator;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;
import com.borland.fastxd.sdk.common.objectmatching.LocatorGenerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Generated locators find exactly the object they were made for. */
class LocatorGenerationTest {
    /**
     * JUnit Jupiter creates a new instance for each test method, so each test gets a fresh
     * fixture; spy is read from it on the next line, so these two fields must stay in this order.
     */
    private final BrowserPluginFixture plugin = new BrowserPluginFixture();
    private final BrowserPluginFixture.Spy spy = plugin.spy;

    LocatorGenerationTest() {
        // handles: 101 Search box(102 q, 103 Go), 104 Filters(105 q, 106 Sale, 107 Options(108 q))
        BrowserUINode search = add(plugin.window, node("DomElement", "Search box", "http://127.0.0.1/shop"));
        add(search, node("input", "q", "http://127.0.0.1/shop"));
        add(search, node("input", "Go", "http://127.0.0.1/shop"));
        BrowserUINode filters = add(plugin.window, node("DomElement", "Filters", "http://127.0.0.1/shop"));
        add(filters, node("input", "q", "http://127.0.0.1/shop"));
        add(filters, node("input", "Sale", "http://127.0.0.1/shop"));
        // The inner add returns the new Options node, so its q input becomes a grandchild of
        // Filters and takes handle 108.
        add(add(filters, node("DomElement", "Options", "http://127.0.0.1/shop")), node("input", "q", "http://127.0.0.1/shop"));
        // The refresh comes after the last add, so every node is in place when the spy rebuilds
        // its hierarchy.
        spy.updateHierarchy(false);
    }

    @Test
    void uniqueLocatorsFindTheirObjects() {
        // The array is indexed by handle - 101, and repeated q captions are told apart by document
        // position: handle 105 maps to expected[4], "//input[@caption='q'][2]", and handle 108
        // maps to the third match.
        String[] expected = {"//DomElement[@caption='Search box']", "//input[@caption='q']", "//input[@caption='Go']",
                "//DomElement[@caption='Filters']", "//input[@caption='q'][2]", "//input[@caption='Sale']",
                "//DomElement[@caption='Options']", "//input[@caption='q'][3]"};
        for (int handle = 101; handle <= 108; handle++) {
            RecordedObject recorded = spy.getUniqueLocator(handle, LocatorGenerationMode.LocatorOnly.ordinal());
            String locator = LocatorUtil.getLocator(recorded);
            assertEquals(expected[handle - 101], locator);
            // The locator doubles as the failure message; resolve must yield exactly the one
            // handle, not merely a list that includes it.
            assertEquals(Arrays.asList(handle), plugin.resolve(locator, false), locator);
        }
        // Asking for the spy's own handle with mode 0 yields an empty record rather than a
        // locator.
        assertTrue(spy.getUniqueLocator(SPY_HANDLE, 0).isEmpty());
    }

    @Test
    void objectMapProposalsComeFirstOrAlone() {
        // The third argument proposes an object map name: only a node whose caption is Go gets
        // "Shop.Go", and every other node gets null.
        LocatorGenerator generator = new LocatorGenerator(spy.createLocatorAttributeConfiguration(),
                spy.getTechDomain().getObjectResolver(),
                (objectHandle, className, attributes) -> "Go".equals(attributes.get("caption")) ? "Shop.Go" : null);
        IObjectHandler go = spy.checkedGetHandler(103);
        RecordedObject reuse = generator.generateLocator(spy.getSpyHandler(), go, false, LocatorGenerationMode.ReuseObjectMaps);
        // In ReuseObjectMaps mode the proposed name is returned where the locator would be.
        assertEquals("Shop.Go", LocatorUtil.getLocator(reuse));
        RecordedObject both = generator.generateLocator(spy.getSpyHandler(), go, false, LocatorGenerationMode.LocatorAndReuseObjectMaps);
        // With both modes, the name is kept as the object map id alongside the locator.
        assertEquals("Shop.Go", both.getObjectMapId());
        RecordedObject sale = generator.generateLocator(spy.getSpyHandler(), spy.checkedGetHandler(106), false, LocatorGenerationMode.ReuseObjectMaps);
        // Sale has no proposal, so it falls back to its plain caption locator.
        assertEquals("//input[@caption='Sale']", LocatorUtil.getLocator(sale));
    }

    @Test
    void customAttributesKeepEqualCaptionsApart() {
        DynamicObjectResolver resolver = spy.getTechDomain().getObjectResolver();
        List<String> none = Collections.emptyList();
        // Only url is listed as an extra attribute, and all nodes share the same url, so the
        // generator still has to find a locator that picks out 105 or 108 alone; null means there
        // are no object map proposals.
        LocatorGenerator generator = new LocatorGenerator(
                new AutLocatorAttributeConfiguration(resolver, Arrays.asList("url"), none, none, false), resolver, null);
        for (int handle : new int[] {105, 108}) {
            String locator = LocatorUtil.getLocator(generator.generateLocator(spy.getSpyHandler(),
                    spy.checkedGetHandler(handle), false, LocatorGenerationMode.LocatorOnly));
            assertEquals(Arrays.asList(handle), plugin.resolve(locator, false), locator);
        }
    }

    @Test
    void hierarchicalLocatorsFindOnlyTheirObject() {
        DynamicObjectResolver resolver = spy.getTechDomain().getObjectResolver();
        HierarchicalLocatorGenerator generator = new HierarchicalLocatorGenerator(
                new HierarchicalLocatorAttributeConfiguration(resolver, Collections.<String>emptyList()), null);
        // Handles 102, 105 and 108 are the three q inputs; 106 has a unique caption.
        for (int handle : new int[] {102, 105, 106, 108}) {
            String locator = LocatorUtil.getLocator(generator.generateLocator(spy.getSpyHandler(),
                    spy.checkedGetHandler(handle), false, LocatorGenerationMode.LocatorOnly));
            // Resolution here passes true, whereas the flat locators above resolve with false.
            assertEquals(Arrays.asList(handle), plugin.resolve(locator, true), locator);
        }
    }
}
