/*
 * Wraps a criterion so it can be matched directly against object definitions or turned into a
 * locator that searches a spy's cached hierarchy.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.remote.criteria.Criterion;
import com.borland.fastxd.xpath.XPathParser;

import java.util.List;

public class UINodeCriterion {

    private final Criterion criterion;

    public UINodeCriterion(Criterion criterion) {
        this.criterion = criterion;
    }

    public Criterion getCriterion() {
        return criterion;
    }

    boolean matches(ObjectDefinition objectDefinition) {
        return criterion.matches(objectDefinition);
    }

    public ObjectDefinition findInSpy(AbstractRemoteUiHierarchySpy spy) {
        // The locator is rebuilt and reparsed on every call; the search starts at the spy's own
        // object handle.
        Tree locatorTree = new XPathParser().parse(toLocator());
        List<ObjectDefinition> result = spy.findCached(locatorTree, spy.getObjectHandle(), true, false);
        // Only the first match is returned; no match gives null.
        if (result.isEmpty()) {
            return null;
        } else {
            return result.get(0);
        }
    }

    public String toLocator() {
        StringBuilder locator = new StringBuilder("//*[");
        locator.append(criterion.toLocator());
        locator.append(']');
        return locator.toString();
    }

    @Override
    public String toString() {
        return toLocator();
    }

}
