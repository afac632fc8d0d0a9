package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.exception.UnhandledAlertException;
import com.borland.fastxd.common.types.ClassMapMember;
import com.borland.fastxd.common.types.LocateResult;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValueUtil;
import com.borland.fastxd.sdk.common.communication.AbstractSuspendableSpy;
import com.borland.fastxd.sdk.common.exception.ReplayAbortedException;
import com.borland.fastxd.sdk.common.ngext.SpyCapability;
import com.borland.fastxd.sdk.common.types.LinkObject;
import com.borland.fastxd.sdk.common.util.TypedMobileParameters;
import com.borland.fastxd.sdk.remote.abortable.AliveTicks;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;

/**
 * <p>
 * Base class for remote spies. The entry points {@link #invokeMethod(int, ClassMapMember, List)},
 * {@link #getProperties(int, List)} and {@link #getAllPropertiesImpl(int, boolean, boolean)} are marked
 * <code>final</code> in order to use the template pattern: they set up abort handling and delegate to the protected
 * doXxx methods implemented by subclasses.
 * </p>
 * <p>
 * {@link AbstractRemoteSpy} provides additional management methods for attached children spies:
 * <ul>
 * <li>{@link AbstractRemoteSpy#locateObjectForLinkObject(LinkObject, int)} needs to be implemented to locate the
 * object of an attached child spy</li>
 * <li>{@link AbstractRemoteSpy#getAllChildSpies()}, {@link AbstractRemoteSpy#getChildSpy(int)} and
 * {@link AbstractRemoteSpy#getObjectHandle()} are provided by direct access to data. They give access to the attached
 * children spies and the object handle of the root object.</li>
 * </ul>
 * </p>
 * <p>
 * {@link AbstractRemoteSpy#removeChildSpyImpl(int spyId)} is <b>responsible for removing an attached child</b> spy.
 * Currently the implementation simply removes the spy from <code>childSpies</code>. If any other action needs to be
 * taken when deleting an attached child spy, this method needs to be overwritten. Make sure to call the super method
 * when doing so in order to ensure the set of child spies is properly updated.
 * </p>
 */
public abstract class AbstractRemoteSpy extends AbstractSuspendableSpy implements IRemoteAbortListener {
    public static final int INVALID_SPY_ID = -1;

    protected final Logger logger;
    protected final AbstractRemoteTechDomain<? extends AbstractRemoteSpy> techDomain;

    private final int handle;
    private final LinkObject linkObject;

    protected AliveTicks aliveTicks;
    /**
     * Set by abortInvoke() from another thread and cleared only in setupAbortListening(); always
     * read and written while holding abortNotifier.
     */
    private boolean abortInvoke = false;
    /**
     * Monitor that guards abortInvoke and aliveTicks, and is waited on by abortableSleep() so that
     * abortInvoke() can wake it early.
     */
    private final Object abortNotifier = new Object();

    /**
     * Shared between locate, remove and lookup calls; every access synchronizes on the set itself.
     */
    protected final Set<ChildSpyInfo> childSpies = new HashSet<>();

    public AbstractRemoteSpy(int spyId, int objectHandle, LinkObject linkObject,
            AbstractRemoteTechDomain<? extends AbstractRemoteSpy> techDomain) {
        super(spyId);
        this.logger = new ClientSessionIdAwareLogger(getClass(), techDomain.getClientSessionId());
        this.handle = objectHandle;
        this.linkObject = linkObject;
        this.techDomain = techDomain;

        this.aliveTicks = new AliveTicks();
    }

    public int getSpyId() {
        return spyId;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    // Stand alone and attached spys need the handle of the root object
    public int getObjectHandle() {
        return handle;
    }

    public SpyCapability getCapabilites() {
        // Will return PARENT_SHOULD_PROCESS_NOTHING by default, but always better to override and explicitly
        // define appropriate capabilities in subclasses.
        return SpyCapability.PARENT_SHOULD_PROCESS_NOTHING;
    }

    /**
     * Based on given flag get either a delta or full object definition.
     * 
     * @param delta
     *            flag indicating whether a delta or a full object definition is requested.
     * @return delta or full object definition
     */
    public abstract ObjectDefinition getObjectDefinition(boolean delta);

    public final ObjectDefinition getObjectDefinition() {
        return getObjectDefinition(false);
    }

    public LinkObject getLinkObject() {
        return linkObject;
    }

    public AbstractRemoteTechDomain<? extends AbstractRemoteSpy> getTechDomain() {
        return techDomain;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isActiveImpl() {
        return false;
    }

    @Override
    protected LocateResult locateChildSpyImpl(LinkObject linkObject, int spyId, int spyCapabilities,
            boolean locateSharedAsChildSpy) {
        LocateResult retval = locateObjectForLinkObject(linkObject, spyId);

        // Only results with a link handle are registered, so a failed locate leaves childSpies
        // unchanged.
        if (retval.hasLinkHandle()) {
            // there is a correct found object
            synchronized (childSpies) {
                childSpies.add(new ChildSpyInfo(retval.getLinkHandle(), spyId));
            }
        }
        return retval;
    }

    /**
     * Locate an object based on the given linkObject.
     * 
     * @param linkObject
     *            the linkObject to use for locating the object
     * @param spyId
     *            the spyId the new child spy should get
     * @return the LocateResult containing the link handle
     */
    protected abstract LocateResult locateObjectForLinkObject(LinkObject linkObject, int spyId);

    @Override
    protected void removeChildSpyImpl(int spyId) {
        // Remove child spy from set
        synchronized (childSpies) {
            // Removes at most one entry and breaks right away, because removing while the for-each
            // loop goes on would make its iterator throw ConcurrentModificationException.
            for (ChildSpyInfo child : childSpies) {
                if (child.getSpyId() == spyId) {
                    childSpies.remove(child);
                    break;
                }
            }
        }
    }

    /**
     * Returns the id of the first child whose object handle matches, or INVALID_SPY_ID (-1) when
     * none does.
     */
    public int getChildSpy(int objectHandle) {
        synchronized (childSpies) {
            for (ChildSpyInfo child : childSpies) {
                if (child.getObjectHandle() == objectHandle) {
                    return child.getSpyId();
                }
            }
            return INVALID_SPY_ID;
        }
    }

    public Set<ChildSpyInfo> getAllChildSpies() {
        synchronized (childSpies) {
            // Hands out a copy so callers can iterate without holding the lock and without seeing
            // later changes.
            return new HashSet<>(childSpies);
        }
    }

    @Override
    protected final List<Integer> getChildSpiesImpl(int objectHandle) {
        List<Integer> retval = new ArrayList<Integer>();
        // Iterates over a snapshot, so isDescendantOf() runs without the childSpies lock held.
        for (ChildSpyInfo currentChild : getAllChildSpies()) {
            if (isVisibleChildSpy(currentChild)) {
                if (isChildSpy(objectHandle, currentChild)) {
                    retval.add(currentChild.getSpyId());
                }
            }
        }
        return retval;
    }

    /**
     * A child matches when it is the asked-for object itself, when the root handle is asked for
     * (then every child matches), or when it lies below the asked-for object.
     */
    private boolean isChildSpy(int objectHandle, ChildSpyInfo currentChild) {
        if (objectHandle == currentChild.getObjectHandle()) {
            // The child spy itself is asked for
            return true;
        }
        if (objectHandle == this.getObjectHandle()) {
            // This is rootnode
            return true;
        }

        // Check if child
        return isDescendantOf(currentChild.getObjectHandle(), objectHandle);
    }

    /**
     * Allows filtering child spies for {@link #getChildSpies(int)}. All spies returned by {@link #getAllChildSpies()}
     * are passed to this method. Default implementation returns <code>true</code>.
     * 
     * @param childSpy
     *            a child spy
     * @return <code>true</code> if the child spy should be returned by {@link #getChildSpies}
     */
    protected boolean isVisibleChildSpy(ChildSpyInfo childSpy) {
        return true;
    }

    /**
     * check if objectHandle is a descendant of parentHandle
     * 
     * @param objectHandle
     *            the handle to check
     * @param parentHandle
     *            the parent handle
     * @return true if objectHandle is on a path which leads down from parentHandle
     */
    protected abstract boolean isDescendantOf(int objectHandle, int parentHandle);

    /**
     * Used for spies with capability processChildren to explicitly set the link objects of their child spies. Default
     * implementation does nothing.
     */
    @Override
    protected void setLinkObjectsOfChildSpiesWithProcessChildrenImpl(List<LinkObject> linkObjects) {
    }

    /**
     * inc aliveTicks every call, override in subclasses for additional checks and returns
     */
    public void incAliveTicks() {
        // Shares the abortNotifier lock with reset() in setupAbortListening(), so an increment
        // cannot interleave with a reset.
        synchronized (abortNotifier) {
            aliveTicks.increment();
        }
    }

    @Override
    public int getAliveTicks() {
        synchronized (abortNotifier) {
            return aliveTicks.getAliveTicks();
        }
    }

    @Override
    public final Object invokeMethod(int objectHandle, ClassMapMember classMember, List<NamedValue> parameters) {
        // Runs before the try, so a failure while registering skips cleanupAbortListening() and
        // checkInvokeState().
        setupAbortListening();
        try {
            String methodName = classMember.getMemberName();

            // GetScreencastUrl and ScrollElementBy return before either waitForIdle() call and
            // never reach doInvokeMethod.
            if ("GetScreencastUrl".equalsIgnoreCase(methodName)) {
                // handled here instead of being delegated to doInvokeMethod
                boolean reloadScreencastUrl = false;
                // With no parameters the URL is not reloaded; otherwise UPDATE_SCREENCAST_URL must
                // be present.
                if (!parameters.isEmpty()) {
                    reloadScreencastUrl = NamedValueUtil.get(parameters, TypedMobileParameters.UPDATE_SCREENCAST_URL);
                }
                return getScreencastUrl(reloadScreencastUrl);
            }

            if ("ScrollElementBy".equalsIgnoreCase(methodName)) {
                // handled here instead of being delegated to doInvokeMethod
                int delta = (Integer) parameters.get(0).getValue();
                scrollElementBy(delta);
                return null;
            }

            waitForIdle(methodName, true);
            Object result = doInvokeMethod(objectHandle, classMember, parameters);
            // An alert raised by the action must not hide its result, so UnhandledAlertException
            // is swallowed only on the wait after the call, not on the one before it.
            try {
                waitForIdle(methodName, true);
            } catch (UnhandledAlertException e) {
                // ignored
            }
            return result;
        }
        finally {
            cleanupAbortListening();
            // Runs after the listener is cleared, so an abort that arrived during the call throws
            // ReplayAbortedException even when the call itself finished normally; this replaces
            // any returned result.
            checkInvokeState();
        }
    }

    protected void waitForIdle(String methodName, boolean adapted) {

    }

    protected URI getScreencastUrl(final boolean reloadScreencastUrl) {
        return null;
    }

    protected void scrollElementBy(int i) {
    }

    protected abstract Object doInvokeMethod(int objectHandle, ClassMapMember classMember, List<NamedValue> parameters);

    @Override
    public final List<NamedValue> getProperties(int objectHandle, List<ClassMapMember> properties) {
        setupAbortListening();
        try {
            return doGetProperties(objectHandle, properties);
        }
        finally {
            cleanupAbortListening();
            checkInvokeState();
        }
    }

    protected abstract List<NamedValue> doGetProperties(int objectHandle, List<ClassMapMember> properties);

    @Override
    protected final List<NamedValue> getAllPropertiesImpl(int objectHandle, boolean ignoreMapping,
            boolean ignoreInherited) {
        setupAbortListening();
        try {
            return doGetAllProperties(objectHandle, ignoreMapping, ignoreInherited);
        }
        finally {
            cleanupAbortListening();
            checkInvokeState();
        }
    }

    protected abstract List<NamedValue> doGetAllProperties(int objectHandle, boolean ignoreMapping,
            boolean ignoreInherited);

    /**
     * abortable sleep, sleeps for the given time unless aborted earlier, then checks if abortInvoke has been called
     * and raises an exception if it has been called.
     * 
     * @param msForSleep
     *            time to sleep in milliseconds
     */
    protected void abortableSleep(long msForSleep) {
        // Signals liveness before blocking, so a sleep is counted as activity.
        incAliveTicks();
        synchronized (abortNotifier) {
            try {
                // Waits while holding abortNotifier; wait() releases the lock, and abortInvoke()'s
                // notifyAll() ends the sleep early. Any exception, including InterruptedException,
                // is swallowed, and the interrupt status is not restored.
                abortNotifier.wait(msForSleep);
            } catch (Exception e) {
                // ignored
            }
            // Reentrant use of the lock that is already held; throws ReplayAbortedException
            // whether the wait timed out or was woken.
            checkInvokeState();
        }
    }

    private void checkInvokeState() {
        synchronized (abortNotifier) {
            if (abortInvoke) {
                throw new ReplayAbortedException();
            }
        }
    }

    /**
     * Each entry point resets the abort flag, so an abort left over from an earlier call does not
     * affect the new one.
     */
    private void setupAbortListening() {
        // we have to register the spy on the application, because this is a listener waiting to 
        // directly abort the execution of the spy-requested operation:
        getTechDomain().getApplication().setAbortListener(this);
        synchronized (abortNotifier) {
            aliveTicks.reset();
            abortInvoke = false;
        }
    }

    private void cleanupAbortListening() {
        getTechDomain().getApplication().clearAbortListener();
    }

    protected void onUnregistered() {
        // no-op unless overridden
    }

    @Override
    public void abortInvoke() {
        synchronized (abortNotifier) {
            abortInvoke = true;
            abortNotifier.notifyAll();
        }
    }

    @Override
    public int hashCode() {
        // Hashes only spyId, which matches equals(), where two instances of the same class with
        // the same spyId are equal.
        final int prime = 31;
        int result = 1;
        result = prime * result + spyId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AbstractRemoteSpy other = (AbstractRemoteSpy) obj;
        if (spyId != other.spyId)
            return false;
        return true;
    }
}
