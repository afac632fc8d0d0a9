/*
 * Checks that a browser plug-in's spy finds nodes of its BrowserUINode tree by XPath locator and
 * by Criterion objects. The constructor adds two DomElement nodes, each with two input children,
 * under the fixture's window. JUnit creates a new instance for each test method, so each test
 * starts from a fresh tree and fresh option settings. The find helper parses a locator, searches
 * below a parent handle and returns the handles it finds in result order. Other tests cover
 * case-sensitive matching through a tech-domain option, handle lookup after UIObjectManager
 * replaces a hierarchy, and locators generated from criteria.
 */
package com.borland.fastxd.sdk.remote;

import static com.borland.fastxd.sdk.remote.BrowserPluginFixture.SPY_HANDLE;
import static com.borland.fastxd.sdk.remote.BrowserPluginFixture.add;
import static com.borland.fastxd.sdk.remote.BrowserPluginFixture.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.exception.InvalidObjectHandleException;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.remote.criteria.Criterion;
import com.borland.fastxd.xpath.XPathParser;
import com.borland.util.Pattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A plug-in's spy finds objects of its BrowserUINode tree by locator and by criteria. */
class RemoteUiHierarchyFindTest {
    private final BrowserPluginFixture plugin = new BrowserPluginFixture();
    private final BrowserPluginFixture.Spy spy = plugin.spy;

    RemoteUiHierarchyFindTest() {
        // handles are given in tree order from 100: window 100, its children 101..106
        BrowserUINode search = add(plugin.window, node("DomElement", "Search box", "http://127.0.0.1/shop"));
        add(search, node("input", "q", "http://127.0.0.1/shop"));
        add(search, node("input", "Go", "http://127.0.0.1/shop"));
        // The resulting handles are: Search box 101 with q 102 and Go 103, then Filters 104 with q
        // 105 and Sale 106.
        BrowserUINode filters = add(plugin.window, node("DomElement", "Filters", "http://127.0.0.1/shop"));
        add(filters, node("input", "q", "http://127.0.0.1/shop"));
        add(filters, node("input", "Sale", "http://127.0.0.1/shop"));
    }

    /**
     * With firstOnly set, only the first match in tree order is kept; parentHandle limits the
     * search to that node's subtree.
     */
    private List<Integer> find(String locator, int parentHandle, boolean firstOnly) {
        List<Integer> handles = new ArrayList<>();
        for (ObjectDefinition found : spy.find(new XPathParser().parse(locator), parentHandle, firstOnly)) {
            handles.add(found.getObjectHandle());
        }
        return handles;
    }

    @Test
    void spyFindsObjectsByLocator() {
        List<ObjectDefinition> found = spy.find(new XPathParser().parse("//input[@caption='Go']"), SPY_HANDLE, false);
        assertEquals(1, found.size());
        assertEquals(103, found.get(0).getObjectHandle());
        assertEquals("input", found.get(0).getCommonClass());
        assertEquals("Go", found.get(0).getAttribute("caption"));
        assertEquals(7, found.get(0).getSpyId());
    }

    @Test
    void classesAxesPredicatesAndParents() {
        // Both inputs captioned q match, in tree order; asking for the first one only returns 102.
        assertEquals(Arrays.asList(102, 105), find("//input[@caption='q']", SPY_HANDLE, false));
        assertEquals(Arrays.asList(102), find("//input[@caption='q']", SPY_HANDLE, true));
        // The input nodes match too, so a DomElement step also matches nodes whose class is input.
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106), find("//DomElement", SPY_HANDLE, false));
        // A single slash looks only at direct children of the spy root, which are 101 and 104;
        // neither is an input.
        assertEquals(Arrays.asList(), find("/input", SPY_HANDLE, false));
        assertEquals(Arrays.asList(104), find("/DomElement[@caption='Filters']", SPY_HANDLE, false));
        // Rejecting q with != and Go with not() leaves only Sale, 106.
        assertEquals(Arrays.asList(106), find("//input[@caption!='q' and not(@caption='Go')]", SPY_HANDLE, false));
        assertEquals(Arrays.asList(103, 106), find("//*[@caption='Go' or @caption='Sale']", SPY_HANDLE, false));
        // Searching below handle 104 reaches only the Filters subtree, so the q input under Search
        // box (102) is not found.
        assertEquals(Arrays.asList(105), find("//input[@caption='q']", 104, false));
        assertThrows(InvalidObjectHandleException.class, () -> find("//input", 999, false));
    }

    @Test
    void aReplacedNodeThatKeepsItsHandleIsFoundByItAfterAnUpdate() {
        UIObjectManager manager = new UIObjectManager(100);
        manager.setCurrentUIHierarchy(new RemoteUIHierarchy(plugin.window, new Rect(0, 0, 800, 600)), true);
        BrowserUINode replaced = node("DomElement", "Shop", "http://127.0.0.1/shop");
        // The new root takes over handle 100, while the old children 101 to 106 do not appear in
        // the new hierarchy.
        replaced.setObjectHandle(100);
        manager.setCurrentUIHierarchy(new RemoteUIHierarchy(replaced, new Rect(0, 0, 800, 600)), true);
        assertSame(replaced, manager.getNodeForHandle(100));
        // Handles of nodes that are missing from the new hierarchy no longer resolve.
        assertNull(manager.getNodeForHandle(101));
    }

    @Test
    void wildcardsMatchWithoutCaseUnlessTheOptionSaysSo() {
        // By default 's*' ignores case, so it matches "Search box" (101) and "Sale" (106); '?'
        // stands for exactly one character, so '?O' matches only "Go".
        assertEquals(Arrays.asList(101, 106), find("//*[@caption='s*']", SPY_HANDLE, false));
        assertEquals(Arrays.asList(103), find("//*[@caption='?O']", SPY_HANDLE, false));
        // The option is set on the spy's tech domain, and only later searches are affected:
        // lower-case 's*' then finds nothing.
        spy.getTechDomain().onSetOption("OPT_LOCATOR_ATTRIBUTES_CASE_SENSITIVE", Boolean.TRUE);
        assertEquals(Arrays.asList(), find("//*[@caption='s*']", SPY_HANDLE, false));
        assertEquals(Arrays.asList(101, 106), find("//*[@caption='S*']", SPY_HANDLE, false));
    }

    @Test
    void criteriaBuildAndRunTheSameSearches() {
        Criterion sale = Criterion.match("caption", new Pattern("Sa*"));
        Criterion go = Criterion.match("caption", new Pattern("G?"));
        UINodeCriterion criterion = new UINodeCriterion(sale.or(go));
        assertEquals("//*[(@caption='Sa*') or (@caption='G?')]", criterion.toLocator());
        // Go (103) comes before Sale (106) in tree order, so it is the first match.
        ObjectDefinition first = criterion.findInSpy(spy);
        assertEquals(103, first.getObjectHandle());
        assertTrue(criterion.matches(first));
        assertFalse(Criterion.not(go).matches(first));
        // fillObjectDefinition builds the definition of Sale (106), which matches Sa* and does not
        // match G?.
        assertTrue(sale.and(Criterion.not(go)).matches(spy.fillObjectDefinition(106, null)));
        // No caption matches both Sa* and G?, so the search returns null instead of throwing.
        assertNull(new UINodeCriterion(sale.and(go)).findInSpy(spy));
        // The parser accepts a space after not and doubled parentheses; excluding q and requiring
        // G? leaves Go, 103.
        assertEquals(Arrays.asList(103), find("//*[not (@caption='q') and ((@caption='G?'))]", SPY_HANDLE, false));
    }
}
