/*
 * Describes a search for all objects that match one locator, given either as a string parsed in
 * the constructor or as a ready Tree. It creates DynamicResolveOperationAll instances and prints
 * itself as XPath.
 */
package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.xpath.XPathParser;

public class DynamicResolveSpecificationAll extends DynamicResolveSpecificationAbstract {
    private static final long serialVersionUID = -3040160683163195985L;
    private final Tree mLocator;
    private String mReadableRepresentation;

    public DynamicResolveSpecificationAll(final IClientSession clientSession, final ObjectHandle startObject, final String locator) {
        super(clientSession, startObject);
        this.mReadableRepresentation = null;
        // The string is parsed once here, and the Tree is not altered by resolving because the
        // operation deep-copies each step before editing it.
        this.mLocator = new XPathParser().parse(locator);
    }

    public DynamicResolveSpecificationAll(final IClientSession clientSession, final ObjectHandle startObject, final Tree locator) {
        super(clientSession, startObject);
        this.mReadableRepresentation = null;
        this.mLocator = locator;
    }

    @Override
    public IObjectResolveOperation createResolveOperation() {
        // A new operation is created on each call, since the operation keeps the OPT_HIERARCHIC_OA
        // state between its preResolve and postResolve calls.
        return new DynamicResolveOperationAll(this.clientSession, this);
    }

    @Override
    public Tree getLocator() {
        return this.mLocator;
    }

    @Override
    public String toString() {
        // The XPath text is built on first use and cached. mLocator is final, so the cache matches
        // the locator as long as that tree is not edited.
        if (this.mReadableRepresentation == null) {
            this.mReadableRepresentation = new XPathParser().toXPath(this.mLocator);
        }
        return this.mReadableRepresentation;
    }

    @Override
    public boolean isHierarchic() {
        return false;
    }
}
