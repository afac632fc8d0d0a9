package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.exception.CommunicationHangingException;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.exception.InvalidSpyException;
import com.borland.fastxd.sdk.common.types.ClassMapMember;
import com.borland.fastxd.sdk.common.types.LinkObject;
import com.borland.fastxd.sdk.common.types.LocateResult;
import com.borland.fastxd.sdk.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.types.Tree;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Calls to this class are treated in the following way:
 * <ul>
 * <li>catch {@link CommunicationHangingException} and generate a warning as the call is expected to hang from time to time</li>
 * <li>if the spy is suspended, locateChildSpy does not forward the call to the childclass but instead returns the value that would have been returned if a hang occurred</li>
 * </ul></p>
 *
 */
public abstract class AbstractSuspendableSpy implements ISuspendableSpyService
{
	/**
	 * Identifies this spy in warning messages and in the InvalidSpyException thrown on a hang.
	 */
	protected final int					spyId;

	/**
	 * Volatile so that suspend or resume called on one thread is seen by locateChildSpy running on
	 * another.
	 */
	private volatile boolean	isSuspended	= false;
	private final Logger logger = LoggerFactory.getLogger(getClass());

	
	public AbstractSuspendableSpy(int mSpyId)
	{
		super();
		spyId = mSpyId;
	}

	/**
	 * locate a spy in a given parent child <code>LinkObject</code> context
	 *
	 * <p>
	 * returns a not located result in case the spy is suspended or hangs</p>
	 * 
	 * @param linkObject the parent link object, should contain the spyId of this spy
	 * @param childSpyId the id the child spy will get
	 * @param childSpyCapabilities the capabilities of the child spy
	 * @param locateSharedAsChildSpy true if locateChildSpy is called by the parent process. This will be the case if SHARE_ONLY child spies
	 *            need to be handled by the parent
	 * @return the result of the locate operation
	 */
	@Override
	public final LocateResult locateChildSpy(LinkObject linkObject, int childSpyId, int childSpyCapabilities, boolean locateSharedAsChildSpy)
	{
		// While suspended, the call never reaches locateChildSpyImpl and returns the same
		// not-located result that a hang would produce.
		return isSuspended() ? onLocateChildSpyHangs() : locateChildSpyInternal(linkObject, childSpyId, childSpyCapabilities, locateSharedAsChildSpy);
	}

	private LocateResult locateChildSpyInternal(LinkObject linkObject, int childSpyId, int childSpyCapabilities, boolean locateSharedAsChildSpy)
	{
		try
		{
			return locateChildSpyImpl(linkObject, childSpyId, childSpyCapabilities, locateSharedAsChildSpy);
		}
		catch (CommunicationHangingException e)
		{
			return onLocateChildSpyHangs();
		}
	}
	
	private LocateResult onLocateChildSpyHangs()
	{
		logger.warn("spy {} hangs, returning 0 for locateChildSpy", spyId);
		return LocateResult.notLocated();
	}

	protected abstract LocateResult locateChildSpyImpl(LinkObject linkObject, int childSpyId, int childSpyCapabilities, boolean locateSharedAsChildSpy);

	/**
	 * Finds a list of {@link ObjectDefinition}s using a given XPath.<br>
	 * returns an empty list if the spy hangs during the lookup
	 *
	 * @param xpath the XPath to match
	 * @param parentHandle the object to start the find with
	 * @param first passed on to the implementation
	 * @return the list of the found objects
	 */
	@Override
	public final List<ObjectDefinition> find(Tree xpath, int parentHandle, boolean first)
	{
		try
		{
			return findImpl(xpath, parentHandle, first);
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("finding locator {} in spy {} hangs, returning empty result", xpath, spyId);
			return Collections.emptyList();
		}
	}
	
	protected abstract List<ObjectDefinition> findImpl(Tree xpath, int parentHandle, boolean first);

	/**
	 * returns the spies of the children of this spy
	 *
	 * @return the list of child spy ids
	 */
	@Override
	public final List<Integer> getChildSpies(int parentHandle)
	{
		try
		{
			return getChildSpiesImpl(parentHandle);
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("getChildSpies for spy {} hangs, returning empty result", spyId);
			return Collections.emptyList();
		}
	}
	
	protected abstract List<Integer> getChildSpiesImpl(int parentHandle);

	/**
	 * remove a spy form this spies notifier list
	 *
	 * @param spyIdToRemove the spy to remove
	 */
	@Override
	public final void removeChildSpy(int spyIdToRemove)
	{
		try
		{
			removeChildSpyImpl(spyIdToRemove);
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("removeChildSpy for spy {} hangs", spyId);
		}
	}
	
	protected abstract void removeChildSpyImpl(int spyIdToRemove);

	/**
	 * is the techdomain active, switchable thread, tab etc.
	 *
	 * @return true if the techdomain is active
	 */
	@Override
	public final boolean isActive()
	{
		try
		{
			return isActiveImpl();
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("isActive for spy {} hangs, returning false", spyId);
			return false;
		}
	}
	
	protected abstract boolean isActiveImpl();

	/**
	 * switch focus to the given object, thread, tab etc.
	 *
	 * @return false if the focus cannot be switched to the given object
	 */
	@Override
	public final boolean setActive(int objectHandle)
	{
		try
		{
			return setActiveImpl(objectHandle);
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("setActive for spy {} hangs", spyId);
			return false;
		}
	}
	
	protected abstract boolean setActiveImpl(int objectHandle);

	/**
	 * wait until the application UI thread is idle.
	 */
	@Override
	public final void waitForPaintIdle()
	{
		logger.debug("sending waitForPaintIdle to spy {}", spyId);
		try
		{
			waitForPaintIdleImpl();
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("waitForPaintIdle for spy {} hangs", spyId);
		}
		logger.debug("sent waitForPaintIdle to spy {} done", spyId);
	}
	
	protected abstract void waitForPaintIdleImpl();

	/**
	 * Unlike the other wrappers, a hang here is not swallowed: it is rethrown as
	 * InvalidSpyException carrying this spy's id.
	 */
	@Override
	public final void setLinkObjectsOfChildSpiesWithProcessChildren(List<LinkObject> linkObjects)
	{
		try
		{
			setLinkObjectsOfChildSpiesWithProcessChildrenImpl(linkObjects);
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("setLinkObjectsOfChildSpiesWithProcessChildren for spy {} hangs", spyId);
			throw new InvalidSpyException(spyId);
		}
	}
	
	protected abstract void setLinkObjectsOfChildSpiesWithProcessChildrenImpl(List<LinkObject> linkObjectsOfChildSpies);

	/**
	 * set the properties in the map.
	 *
	 * @param objectHandle the object to set the properties on
	 * @param properties the properties and their values
	 */
	@Override
	public final void setProperties(int objectHandle, Map<ClassMapMember, Object> properties)
	{
		try
		{
			setPropertiesImpl(objectHandle, properties);
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("setProperties {} for spy {} hangs", properties, spyId);
		}
	}
	
	protected abstract void setPropertiesImpl(int objectHandle, Map<ClassMapMember, Object> properties);

	/**
	 * create a new locator for the given object
	 *
	 * @param objectHandle the object to get the locator for
	 * @param locatorGenerationMode the mode used to generate the locator
	 * @return the locator of the given object, empty if the spy hangs
	 */
	@Override
	public final RecordedObject getUniqueLocator(int objectHandle, int locatorGenerationMode)
	{
		try
		{
			return getUniqueLocatorImpl(objectHandle, locatorGenerationMode);
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("getUniqueLocator for spy {} hangs, returning empty locator", spyId);
			return RecordedObject.empty();
		}
	}
	
	protected abstract RecordedObject getUniqueLocatorImpl(int objectHandle, int locatorGenerationMode);

	@Override
	public final List<NamedValue> getAllProperties(int objectHandle, boolean onlyPropertyNames, boolean forVerification)
	{
		try
		{
			return getAllPropertiesImpl(objectHandle, onlyPropertyNames, forVerification);
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("getAllProperties for spy {} hangs, returning empty list", spyId);
			return Collections.emptyList();
		}
	}
	
	protected abstract List<NamedValue> getAllPropertiesImpl(int objectHandle, boolean onlyPropertyNames, boolean forVerification);

	/**
	 * test if the object defined by the handle still exists or has been removed at this point of time
	 *
	 * @param objectHandle the object to test
	 * @return true if it still exists
	 */
	@Override
	public final boolean exists(int objectHandle)
	{
		try
		{
			return existsImpl(objectHandle);
		}
		catch (CommunicationHangingException e)
		{
			logger.warn("exists for spy {} hangs, returning false", spyId);
			return false;
		}
	}
	
	protected abstract boolean existsImpl(int objectHandle);

	@Override
	public void suspend()
	{
		isSuspended = true;
	}

	@Override
	public void resume()
	{
		isSuspended = false;
	}

	@Override
	public boolean isSuspended()
	{
		return isSuspended;
	}

}
