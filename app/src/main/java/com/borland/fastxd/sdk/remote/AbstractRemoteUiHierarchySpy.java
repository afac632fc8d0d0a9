package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.exception.InvalidObjectHandleException;
import com.borland.fastxd.common.exception.UnhandledAlertException;
import com.borland.fastxd.common.mobiledevice.IRemoteDevice;
import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionNode;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ReplayMode;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.common.objectmatching.ILocatorGenerator;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;
import com.borland.fastxd.sdk.common.objectmatching.LocatorAttributeConfiguration;
import com.borland.fastxd.sdk.common.objectmatching.LocatorGenerator;
import com.borland.fastxd.sdk.common.types.LinkObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for spies that mirror a device UI tree; every lookup below refreshes the hierarchy first so
 * handles resolve against the current tree.
 */
public abstract class AbstractRemoteUiHierarchySpy extends AbstractRemoteSpy
{
	/**
	 * Upper bound in milliseconds-agnostic units for the sync timeout option; larger configured
	 * values are clamped to this.
	 */
	private static final int SYNC_TIMEOUT_MAXIMUM = 10000;
	private final UIObjectManager uiObjectManager;
	private final ISpyObjectDefinitionServiceProxy spyObjectDefinitionServiceProxy;
	private Rect cachedRect;

	public AbstractRemoteUiHierarchySpy(int spyId, int objectHandle, LinkObject linkObject, AbstractRemoteTechDomain<?> techDomain, UIObjectManager uiObjectManager,
										ISpyObjectDefinitionServiceProxy spyObjectDefinitionServiceProxy)
	{
		super(spyId, objectHandle, linkObject, techDomain);
		this.uiObjectManager = uiObjectManager;
		this.spyObjectDefinitionServiceProxy = spyObjectDefinitionServiceProxy;
	}

	/**
	 * Returns a fresh handler for the handle, or throws InvalidObjectHandleException when the
	 * object manager no longer knows the node.
	 */
	public UIObjectHandler checkedGetHandler(int objectHandle)
	{
		// The spy's own handle has no node in the object manager, so it is answered with a copy of
		// the spy handler instead.
		if (objectHandle == this.getObjectHandle())
			return this.getCopyOfSpyHandler();

		IRemoteUINode node = this.getObjectManager().getNodeForHandle(objectHandle);
		if (node == null)
		{
			throw new InvalidObjectHandleException(new ObjectHandle(this.getSpyId(), objectHandle));
		}
		return getObjectHandlerFactory().createHandler(node);
	}

	/**
	 * A copy is returned so callers can change state such as include-child-spies without touching
	 * the shared spy handler.
	 */
	private UIObjectHandler getCopyOfSpyHandler()
	{
		// create a copy of the spy handler
		return new SpyHandler(this.getSpyHandler());
	}

	public UIObjectManager getObjectManager()
	{
		return this.uiObjectManager;
	}

	public abstract IObjectHandlerFactory getObjectHandlerFactory();

	public abstract SpyHandler getSpyHandler();

	@Override
	public ObjectDefinition getObjectDefinition(boolean firstCall)
	{
		// An empty rect is reported while the device is not alive, so no remote call is made
		// against a dead device.
		Rect deviceRect = new Rect();
		if (this.getDevice().isAlive())
		{
			deviceRect = this.getRect(firstCall);
		}

		ObjectDefinition obj = new ObjectDefinition();
		obj.setObjectHandle(this.getObjectHandle());
		obj.setSpyId(this.getSpyId());
		obj.setCommonClass(this.getSpyRootCommonClassName());
		obj.setRect(deviceRect);
		return obj;
	}

	/**
	 * Adds the "UseCachedObjectDefinition" marker only when a child spy exists for the handle; a
	 * null list is replaced by a new one so the marker can be added.
	 */
	protected List<String> useCachedObjectDefinitionForChildSpies(int rootObjectHandle, List<String> customAttributes)
	{
		int childSpyId = this.getChildSpy(rootObjectHandle);
		if (childSpyId != -1)
		{
			if (customAttributes == null)
			{
				customAttributes = new ArrayList<String>();
			}
			customAttributes.add("UseCachedObjectDefinition");
		}
		return customAttributes;
	}

	/**
	 * Returns the rect stored by the last hierarchy update, which is null before the first update.
	 */
	protected Rect getRect(boolean firstCall)
	{
		return this.cachedRect;
	}

	protected abstract String getSpyRootCommonClassName();

	@Override
	public ObjectDefinitionPath fillObjectDefinitionPath(int objectHandle)
	{
		// The root path has a single element and needs no hierarchy refresh.
		if (objectHandle == this.getObjectHandle())
		{
			return new ObjectDefinitionPath(this.getSpyHandler().getObjectDefinition(false, null));
		}

		this.updateHierarchy(false);

		IObjectHandler handler = this.checkedGetHandler(objectHandle);
		ObjectDefinitionPath result = new ObjectDefinitionPath(handler.getObjectDefinition(false, null));

		// Walks up to the root, prepending each parent so the path runs root first and the target
		// last.
		IObjectHandler parent = handler.getParent();
		while (parent != null)
		{
			ObjectDefinition o = parent.getObjectDefinition(false, null);
			result.prependObjectDefinition(o);
			parent = parent.getParent();
		}
		return result;
	}

	@Override
	public ObjectDefinition fillObjectDefinition(int objectHandle, List<String> customAttributes)
	{
		if (objectHandle == this.getObjectHandle())
		{
			// A forced update refreshes the native tree and then asks the tech domain to update
			// its spies, so child spies see the new hierarchy too.
			if (customAttributes != null && customAttributes.contains("ForceHierarchyUpdate"))
			{
				this.updateHierarchy(true);
				this.getTechDomain().invoke("UpdateSpies");
			}

			return this.getSpyHandler().getObjectDefinition(false, customAttributes);
		}

		this.updateHierarchy(false);

		IObjectHandler handler = this.checkedGetHandler(objectHandle);
		return handler.getObjectDefinition(false, customAttributes);
	}

	/**
	 * Applies the given hierarchy to the object manager, the spy handler and the cached rect.
	 *
	 * @param uiHierarchy
	 *            the hierarchy as retrieved from the device
	 */
	protected void setHierarchy(RemoteUIHierarchy uiHierarchy)
	{
		// make sure the object modle knows of the top level node
		this.getObjectManager().setCurrentUIHierarchy(uiHierarchy, this.getDevice().getBrowserType() != null);

		// update the spy handler's cached object definition
		this.getSpyHandler().updateRootObject(uiHierarchy);

		// important: set the cached rect too!
		this.cachedRect = uiHierarchy.getRect();
	}

	@Override
	public ObjectDefinitionNode enumChildren(int objectHandle, int nDepthOfChildren, int nEnumChildFlags)
	{
		// translate negative depth to infinity
		if (nDepthOfChildren <= -1)
		{
			// With Integer.MAX_VALUE the depth never drops below zero in practice, so the whole
			// subtree is enumerated.
			nDepthOfChildren = Integer.MAX_VALUE;
		}

		this.updateHierarchy(false);

		IObjectHandler handler = this.checkedGetHandler(objectHandle);
		return this.enumRec(handler, nDepthOfChildren);
	}

	/**
	 * Depth 0 returns only the node itself, since its children are called with -1 and return null.
	 */
	protected ObjectDefinitionNode enumRec(IObjectHandler handler, int remainingChildLevels)
	{
		if (remainingChildLevels < 0)
			return null;

		ObjectDefinitionNode node = new ObjectDefinitionNode(handler.getObjectDefinition(false, null));

		for (IObjectHandler childHandler : handler.getChildObjectHandlers())
		{
			ObjectDefinitionNode subNode = this.enumRec(childHandler, remainingChildLevels - 1);
			if (subNode != null)
				node.addChild(subNode);
		}
		return node;
	}

	/**
	 * pruefe, ob <code>childObjectHandle</code> Deszendent/Nachfolger von <code>rootObjectHandle</code> ist.
	 *
	 * @param childObjectHandle
	 *            der relative object handle
	 * @param rootObjectHandle
	 *            der globale object handle
	 * @return true, wenn das kind ein deszendent ist
	 */
	@Override
	protected boolean isDescendantOf(int childObjectHandle, int rootObjectHandle)
	{
		// An unknown child handle yields null and the method returns false instead of throwing.
		IObjectHandler childHandler = this.getHandler(childObjectHandle);

		/*
		 * Track handles to look for cycles in the parent-child relationship hierarchy.
		 */
		List<ObjectHandle> handledObjectHandleIdList = new ArrayList<>();

		IObjectHandler parent = null;
		while (childHandler != null)
		{
			if (childHandler.getObjectHandle() == rootObjectHandle)
				return true;

			parent = childHandler.getParent();
			if (parent != null)
			{
				ObjectHandle parentObjectHandle = new ObjectHandle(parent.getSpyId(), parent.getObjectHandle());
				// Seeing a parent handle twice means the parent links loop; throwing stops the
				// walk from never ending.
				if (!handledObjectHandleIdList.contains(parentObjectHandle))
				{
					handledObjectHandleIdList.add(parentObjectHandle);
				} else
				{
					throw new IllegalStateException(String.format("A cycle was detected when determining the parent-child relationship between object handles: %s",
																  handledObjectHandleIdList.toString()));
				}
			}

			childHandler = parent;
		}
		return false;
	}

	public IObjectHandler getHandler(int objectHandle)
	{
		try
		{
			return this.checkedGetHandler(objectHandle);
		}
		catch (InvalidObjectHandleException ex)
		{
			return null;
		}
	}

	@Override
	protected RecordedObject getUniqueLocatorImpl(int objectHandle, int locatorGenerationMode)
	{
		// The spy root itself needs no locator, so an empty result is returned.
		if (objectHandle == this.getObjectHandle())
		{
			return RecordedObject.empty();
		}

		UIObjectHandler objectHandler = this.checkedGetHandler(objectHandle);
		ILocatorGenerator locatorGenerator = createLocatorGenerator();
		RecordedObject recordedObject = locatorGenerator.generateLocator(this.getSpyHandler(), objectHandler, false,
																		 LocatorGenerationMode.fromInt(locatorGenerationMode));
		return recordedObject;
	}

	public ILocatorGenerator createLocatorGenerator()
	{
		return new LocatorGenerator(createLocatorAttributeConfiguration(), this.getTechDomain().getObjectResolver(), this.getTechDomain().getLocatorProposalProvider());
	}

	public abstract LocatorAttributeConfiguration createLocatorAttributeConfiguration();

	/**
	 * The forced path invalidates first so getCurrentHierarchy fetches a fresh tree instead of a
	 * cached one.
	 */
	public void updateHierarchy(boolean forceUpdate)
	{
		if (forceUpdate)
		{
			logger.debug("Forced update of native ui hierarchy");
			this.invalidateHierarchy();
		}

		RemoteUIHierarchy currentHierarchy = getCurrentHierarchy();
		// setHierarchy also sets cachedRect, so this assignment repeats it.
		this.cachedRect = currentHierarchy.getRect();
		this.setHierarchy(currentHierarchy);
	}

	/**
	 * this method returns ObjectDefinitions for objects that match the filters defined in the locator. The filters defined in the locator work on
	 * objectDefinitionPaths provided by the spy. To get a valid objectDefinitionPath for the ui this spy implements updates the internal object model of the ui
	 * and afterwards requests the objectDefinitionPaths from the spy. you should use this method to find objects in findImpl()
	 */
	public List<ObjectDefinition> findCached(Tree locator, int parentHandle, boolean firstOnly)
	{
		return this.findCached(locator, parentHandle, firstOnly, true);
	}

	/**
	 * this method returns ObjectDefinitions for objects that match the filters defined in the locator. The filters defined in the locator work on
	 * objectDefinitionPaths provided by the spy. To get a valid objectDefinitionPath for the ui this spy implements updates the internal object model of the ui
	 * and afterwards requests the objectDefinitionPaths from the spy. you should use this method to find objects in findImpl()
	 */
	public List<ObjectDefinition> findCached(Tree locator, int parentHandle, boolean firstOnly, boolean includeChildSpies)
	{
		// An unhandled alert during the refresh is ignored so the search still runs on the last
		// known hierarchy.
		try
		{
			this.updateHierarchy(false);
		}
		catch (UnhandledAlertException ex)
		{
			// nothing to do here
		}
		UIObjectHandler parentHandler = this.checkedGetHandler(parentHandle);
		// Sets the flag on the fresh handler; child handlers inherit it when enumerated.
		parentHandler.setIncludeChildSpies(includeChildSpies);
		List<ObjectDefinition> result = this.getTechDomain().getObjectResolver().find(locator, firstOnly, parentHandler, false);
		return result;
	}

	@Override
	protected List<ObjectDefinition> findImpl(Tree locator, int parentHandle, boolean firstOnly)
	{
		return findCached(locator, parentHandle, firstOnly);
	}

	public abstract IRemoteDevice getDevice();

	public ISpyObjectDefinitionServiceProxy getSpyObjectDefinitionServiceProxy()
	{
		return spyObjectDefinitionServiceProxy;
	}

	protected abstract RemoteUIHierarchy getCurrentHierarchy();

	protected abstract void invalidateHierarchy();

	public boolean isReplayMode(ReplayMode mode)
	{
		// The option is cast to Integer, so a missing or non-integer option fails here with an
		// exception.
		int currentMode = (Integer) getTechDomain().getOptions().getOption("OPT_REPLAY_MODE");
		return mode.getId() == currentMode;
	}

	public int getSyncTimeout()
	{
		int value = (Integer) getTechDomain().getOptions().getOption("OPT_SYNC_TIMEOUT");
		// Example: a configured 30000 yields 10000; values below the maximum are returned
		// unchanged.
		return Math.min(value, SYNC_TIMEOUT_MAXIMUM);
	}
}
