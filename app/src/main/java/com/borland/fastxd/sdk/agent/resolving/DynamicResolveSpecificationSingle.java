package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.xpath.XPathParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Represents a simple, single element resolve spec. */
public class DynamicResolveSpecificationSingle extends DynamicResolveSpecificationAbstract {

    private static final long serialVersionUID = -189500696729811324L;

    /** The locator tree(s); the last one added is the current locator. */
    private final List<Tree> mLocators = new ArrayList<Tree>();
    private String mReadableRepresentation = null;

    /**
     * Constructor        
     * @param clientSession The client session.     
     * @param startObject ObjectHandle denoting the object from which the resolving should start.
     */
    public DynamicResolveSpecificationSingle(IClientSession clientSession, ObjectHandle startObject) {
        super(clientSession, startObject);
    }

    /**
     * Constructor
     * @param clientSession The client session.
     * @param startObject ObjectHandle denoting the object from which the resolving should start.
     * @param locator The locator string.
     */
    public DynamicResolveSpecificationSingle(IClientSession clientSession, ObjectHandle startObject, String locator) {
        super(clientSession, startObject);
        addLocator(new XPathParser().parse(locator));
    }

    /** {@inheritDoc} */
    @Override
    public IObjectResolveOperation createResolveOperation() {
        return new DynamicResolveOperationSingle(clientSession, this);
    }

    /**
     * Adds a locator tree.
     * @param locator The tree.
     */
    public void addLocator(Tree locator) {
        mLocators.add(locator);
        // Clears the cached toString() text so the next call rebuilds it including the new
        // locator; without this, toString() would keep showing the old chain.
        mReadableRepresentation = null;
    }

    /**
     * Adds a locator.
     * @param locator The locator string.
     */
    public void addLocator(String locator) {
        addLocator(new XPathParser().parse(locator));
    }

    /** {@inheritDoc} */
    @Override
	public Tree getLocator() {
        // The most recently added locator is the current one; with no locator added, for example
        // after the two-argument constructor, this returns null.
        return mLocators.isEmpty() ? null : mLocators.get(mLocators.size() - 1);
    }
    
    /**
     * Returns the list of locator trees.
     * @return The unmodifiable list of locators.
     */
    public List<Tree> getLocators() {
        // A read-only view over the live list, so callers see later additions but cannot add
        // locators without going through addLocator and invalidating the cache.
        return Collections.unmodifiableList(mLocators);
    }

    /**
     * Returns the string representation of this locator. The representation is cached until a locator is added.
     */
    @Override
    public String toString() {
        if (mReadableRepresentation == null) {
            // Built lazily and kept until addLocator resets it to null; an empty locator list
            // yields an empty string, which is cached like any other value.
            mReadableRepresentation = getReadableLocatorRepresentation();
        }
        return mReadableRepresentation;
    }

    /** 
     * Returns the human readable string representation of this locator. 
     */
    public String getReadableLocatorRepresentation() {
        XPathParser parser = new XPathParser();
        StringBuilder result = new StringBuilder();
        for (Tree locatorTree : mLocators) {
            // Locators are joined in insertion order, so two locators "A" and "B" render as "A ->
            // B".
            if (result.length() > 0) result.append(" -> ");
            result.append(parser.toXPath(locatorTree));
        }
        return result.toString();
    }

    public boolean isHierarchic() {
        return false;
    }
}
