package com.borland.fastxd.sdk.remote;

import static com.borland.fastxd.sdk.remote.BrowserPluginFixture.SPY_HANDLE;
import static com.borland.fastxd.sdk.remote.BrowserPluginFixture.add;
import static com.borland.fastxd.sdk.remote.BrowserPluginFixture.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.fastxd.sdk.common.objectmatching.DynamicObjectResolver;
import com.borland.fastxd.sdk.common.objectmatching.HierarchicalLocatorAttributeConfiguration;
import com.borland.fastxd.sdk.common.objectmatching.HierarchicalLocatorGenerator;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;
import com.borland.fastxd.sdk.common.objectmatching.LocatorGenerator;
import com.borland.fastxd.xpath.XPathParser;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 5: generated locators find exactly the object they were made for. */
class LocatorGenerationTest {
    private final BrowserPluginFixture plugin = new BrowserPluginFixture();
    private final BrowserPluginFixture.Spy spy = plugin.spy;

    LocatorGenerationTest() {
        // handles: 101 Search box(102 q, 103 Go), 104 Filters(105 q, 106 Sale)
        BrowserUINode search = add(plugin.window, node("DomElement", "Search box", "http://127.0.0.1/shop"));
        add(search, node("input", "q", "http://127.0.0.1/shop"));
        add(search, node("input", "Go", "http://127.0.0.1/shop"));
        BrowserUINode filters = add(plugin.window, node("DomElement", "Filters", "http://127.0.0.1/shop"));
        add(filters, node("input", "q", "http://127.0.0.1/shop"));
        add(filters, node("input", "Sale", "http://127.0.0.1/shop"));
        spy.updateHierarchy(false);
    }

    /** Resolves a one-step locator as the agent does: the index picks among the matches (first when absent). */
    private int resolve(String locator) {
        Tree tree = new XPathParser().parse(locator);
        Integer index = LocatorUtil.removeIndexFromLocator(tree);
        return spy.find(tree, SPY_HANDLE, false).get(index == null ? 0 : index).getObjectHandle();
    }

    @Test
    void uniqueLocatorsFindTheirObjects() {
        String[] expected = {"//DomElement[@caption='Search box']", "//input[@caption='q']", "//input[@caption='Go']",
                "//DomElement[@caption='Filters']", "//input[@caption='q'][2]", "//input[@caption='Sale']"};
        for (int handle = 101; handle <= 106; handle++) {
            RecordedObject recorded = spy.getUniqueLocator(handle, LocatorGenerationMode.LocatorOnly.ordinal());
            String locator = LocatorUtil.getLocator(recorded);
            assertEquals(expected[handle - 101], locator);
            assertEquals(handle, resolve(locator), locator);
        }
        assertTrue(spy.getUniqueLocator(SPY_HANDLE, 0).isEmpty());
    }

    @Test
    void objectMapProposalsComeFirstOrAlone() {
        LocatorGenerator generator = new LocatorGenerator(spy.createLocatorAttributeConfiguration(),
                spy.getTechDomain().getObjectResolver(),
                (objectHandle, className, attributes) -> "Go".equals(attributes.get("caption")) ? "Shop.Go" : null);
        IObjectHandler go = spy.checkedGetHandler(103);
        RecordedObject reuse = generator.generateLocator(spy.getSpyHandler(), go, false, LocatorGenerationMode.ReuseObjectMaps);
        assertEquals("Shop.Go", LocatorUtil.getLocator(reuse));
        RecordedObject both = generator.generateLocator(spy.getSpyHandler(), go, false, LocatorGenerationMode.LocatorAndReuseObjectMaps);
        assertEquals("Shop.Go", both.getObjectMapId());
        RecordedObject sale = generator.generateLocator(spy.getSpyHandler(), spy.checkedGetHandler(106), false, LocatorGenerationMode.ReuseObjectMaps);
        assertEquals("//input[@caption='Sale']", LocatorUtil.getLocator(sale));
    }

    @Test
    void hierarchicalLocatorsLeadStepByStepToTheirObject() {
        DynamicObjectResolver resolver = spy.getTechDomain().getObjectResolver();
        HierarchicalLocatorGenerator generator = new HierarchicalLocatorGenerator(
                new HierarchicalLocatorAttributeConfiguration(resolver, Collections.<String>emptyList()), null);
        for (int handle : new int[] {102, 105, 106}) {
            RecordedObject recorded = generator.generateLocator(spy.getSpyHandler(), spy.checkedGetHandler(handle),
                    false, LocatorGenerationMode.LocatorOnly);
            IObjectHandler current = spy.getSpyHandler();
            for (LocatorInfo step : recorded.getLocatorInfosAfterObjectMapId()) {
                List<Object> matches = resolver.findObjectHandlers(step.getTree(), false, current);
                current = (IObjectHandler) matches.get(Math.max(step.getIndex(), 1) - 1);
            }
            assertEquals(handle, current.getObjectHandle(), LocatorUtil.getLocator(recorded));
        }
    }
}
