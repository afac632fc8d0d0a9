/*
 * Wraps each remote spy operation so that a CommunicationHangingException from the subclass's Impl
 * method is logged with the spy id and turned into a neutral result (not located, empty list,
 * empty locator, false) or dropped, instead of reaching the caller. The wrapped public methods are
 * final and only call their matching abstract Impl method, so subclasses supply the remote calls
 * while this class owns the hang handling. A volatile suspended flag, set by suspend and cleared
 * by resume, is checked only by locateChildSpy, which then skips the remote call entirely.
 * setLinkObjectsOfChildSpiesWithProcessChildren differs: a hang there becomes an
 * InvalidSpyException.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.common.types.ClassMapMember;
import com.borland.fastxd.common.types.LocateResult;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.common.basecomm.exception.CommunicationHangingException;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.exception.InvalidSpyException;
import com.borland.fastxd.sdk.common.types.LinkObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSuspendableSpy implements ISuspendableSpyService {
	/**
	 * Identifies this spy in every warning; removeChildSpy's parameter shadows it, which is why
	 * that method logs this.spyId.
	 */
	protected final int spyId;
	/**
	 * Volatile so that a suspend made on one thread is seen by the next locateChildSpy on another
	 * thread without locking.
	 */
	private volatile boolean isSuspended = false;

	private final Logger logger = LoggerFactory.getLogger(getClass());

	public AbstractSuspendableSpy(int mSpyId) {
		this.spyId = mSpyId;
	}

	/**
	 * Each Impl method does the actual remote call and may throw CommunicationHangingException,
	 * which its public wrapper catches.
	 */
	protected abstract LocateResult locateChildSpyImpl(final LinkObject parentLinkObject, final int newSpyId, final int newSpyCapabilities,
			boolean locateSharedAsChildSpy);

	protected abstract List<ObjectDefinition> findImpl(Tree xPath, int windowHandle, boolean searchHierarchy);

	protected abstract List<Integer> getChildSpiesImpl(int spyId);

	protected abstract void removeChildSpyImpl(int spyId);

	protected abstract boolean isActiveImpl();

	protected abstract boolean setActiveImpl(int handle);

	protected abstract void waitForPaintIdleImpl();

	protected abstract void setLinkObjectsOfChildSpiesWithProcessChildrenImpl(List<LinkObject> childIdentifiers);

	protected abstract void setPropertiesImpl(int handle, Map<ClassMapMember, Object> properties);

	protected abstract RecordedObject getUniqueLocatorImpl(int handle, int locatorGenerationMode);

	protected abstract List<NamedValue> getAllPropertiesImpl(int handle, boolean requestAll, boolean includeLocator);

	protected abstract boolean existsImpl(int handle);

	@Override
	public final LocateResult locateChildSpy(final LinkObject parentLinkObject, final int newSpyId, final int newSpyCapabilities, boolean locateSharedAsChildSpy) {
		// While suspended, the spy is not contacted at all and the caller gets the same
		// not-located result as for a hang.
		if(isSuspended()) {
			return onLocateChildSpyHangs();
		}
		try {
			return locateChildSpyImpl(parentLinkObject, newSpyId, newSpyCapabilities, locateSharedAsChildSpy);
		} catch (CommunicationHangingException e) {
			return onLocateChildSpyHangs();
		}
	}

	private LocateResult onLocateChildSpyHangs() {
		logger.warn("spy {} hangs, returning 0 for locateChildSpy", spyId);
		return LocateResult.notLocated();
	}

	@Override
	public final List<ObjectDefinition> find(final Tree xPath, final int windowHandle, final boolean searchHierarchy) {
		try {
			return findImpl(xPath, windowHandle, searchHierarchy);
		} catch (final CommunicationHangingException e) {
			logger.warn("finding locator {} in spy {} hangs, returning empty result", xPath, spyId);
			return Collections.emptyList();
		}
	}

	@Override
	public final List<Integer> getChildSpies(final int parentHandle) {
		try {
			return getChildSpiesImpl(parentHandle);
		} catch (CommunicationHangingException e) {
			logger.warn("getChildSpies for spy {} hangs, returning empty result", spyId);
			return Collections.emptyList();
		}
	}

	@Override
	public final void removeChildSpy(int spyId) {
		try {
			 removeChildSpyImpl(spyId);
		} catch (final CommunicationHangingException e) {
			logger.warn("removeChildSpy for spy {} hangs", this.spyId);
		}
	}

	@Override
	public final boolean isActive() {
		try {
			return isActiveImpl();
		} catch (final CommunicationHangingException e) {
			logger.warn("isActive for spy {} hangs, returning false", spyId);
			return false;
		}
	}

	/**
	 * A hang reports false, the same value as an activation that did not succeed, so callers
	 * cannot tell the two cases apart.
	 */
	@Override
	public final boolean setActive(final int handle) {
		try {
			return setActiveImpl(handle);
		} catch (final CommunicationHangingException e) {
			logger.warn("setActive for spy {} hangs", spyId);
			return false;
		}
	}

	@Override
	public final void waitForPaintIdle() {
		// The debug lines bracket the call so the log shows it returned, whether normally or after
		// a hang.
		logger.debug("sending waitForPaintIdle to spy {}", spyId);
		try {
			waitForPaintIdleImpl();
		} catch (final CommunicationHangingException e) {
			logger.warn("waitForPaintIdle for spy {} hangs", spyId);
		}
		logger.debug("sent waitForPaintIdle to spy {} done", spyId);
	}

	@Override
	public final void setLinkObjectsOfChildSpiesWithProcessChildren(final List<LinkObject> childIdentifiers) {
		try {
			setLinkObjectsOfChildSpiesWithProcessChildrenImpl(childIdentifiers);
		} catch (final CommunicationHangingException e) {
			logger.warn("setLinkObjectsOfChildSpiesWithProcessChildren for spy {} hangs", spyId);
			// Unlike the other operations, a hang here is not absorbed: the caller gets an
			// InvalidSpyException carrying this spy's id.
			throw new InvalidSpyException(spyId);
		}
	}

	@Override
	public final void setProperties(final int handle, final Map<ClassMapMember, Object> properties) {
		try {
			setPropertiesImpl(handle, properties);
		} catch (final CommunicationHangingException e) {
			logger.warn("setProperties {} for spy {} hangs", properties, spyId);
		}
	}

	@Override
	public final RecordedObject getUniqueLocator(final int handle, final int locatorGenerationMode) {
		try {
			return getUniqueLocatorImpl(handle, locatorGenerationMode);
		} catch (final CommunicationHangingException e) {
			logger.warn("getUniqueLocator for spy {} hangs, returning empty locator", spyId);
			return RecordedObject.empty();

		}
	}

	@Override
	public final List<NamedValue> getAllProperties(final int handle, final boolean requestAll, final boolean includeLocator) {
		try {
			return getAllPropertiesImpl(handle, requestAll, includeLocator);
		} catch (final CommunicationHangingException e) {
			logger.warn("getAllProperties for spy {} hangs, returning empty list", spyId);
			return Collections.emptyList();
		}
	}

	@Override
	public final boolean exists(final int handle) {
		try {
			return existsImpl(handle);
		} catch (final CommunicationHangingException e) {
			logger.warn("exists for spy {} hangs, returning false", spyId);
			return false;
		}
	}

	/**
	 * Suspending affects only locateChildSpy; every other operation still calls its Impl method.
	 */
	@Override
	public void suspend() {
		this.isSuspended = true;
	}

	@Override
	public void resume() {
		this.isSuspended = false;
	}

	@Override
	public boolean isSuspended() {
		return this.isSuspended;
	}
}
