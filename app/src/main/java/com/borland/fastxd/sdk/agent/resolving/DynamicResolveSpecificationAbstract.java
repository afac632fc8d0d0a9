/*
 * Holds the state shared by dynamic resolve specifications: a start object, the client session
 * used to rebind a desktop start object, and a declared class name. Its fixed answers report these
 * specifications as dynamic, having an open agent tag and carrying no pre-resolved handle.
 */
package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.util.NullCheck;

public abstract class DynamicResolveSpecificationAbstract implements IObjectResolveSpecification {
    private static final long serialVersionUID = -825817610477381710L;
    /**
     * Stays null until setDeclaredClassName is called.
     */
    private String mDeclaredClassName;
    protected ObjectHandle mStartObject;
    protected IClientSession clientSession;

    public DynamicResolveSpecificationAbstract(final IClientSession clientSession, final ObjectHandle objectHandle) {
        this.clientSession = clientSession;
        this.mStartObject = objectHandle;
    }

    @Override
    public String getDeclaredClassName() {
        return this.mDeclaredClassName;
    }

    public void setDeclaredClassName(final String declaredClassName) {
        this.mDeclaredClassName = NullCheck.checkNotNull(declaredClassName);
    }

    @Override
    public ObjectHandle getStartObject() {
        // A desktop start object is replaced on each call by the handle from
        // DesktopObjectHandle.forSession for this specification's session. Any other handle is
        // returned as stored.
        if (DesktopObjectHandle.isDesktopHandle(this.mStartObject)) {
            return DesktopObjectHandle.forSession(this.getClientSession());
        }
        return this.mStartObject;
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public ObjectHandle getPreResolvedObjectHandle() {
        // Always null, because no handle is resolved or stored ahead of time here.
        return null;
    }

    @Override
    public boolean hasOpenAgentTag() {
        return true;
    }

    public IClientSession getClientSession() {
        return this.clientSession;
    }
}
