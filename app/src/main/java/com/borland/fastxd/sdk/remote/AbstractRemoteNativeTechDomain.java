/*
 * Base tech domain for native targets. It owns a UIObjectManager whose handles start at
 * getInitialObjectHandleId, plus a spy object definition proxy built on the named-service event
 * sink. Sub tech domains are loaded through a loader that the application's event sink looks up by
 * type name. Each loaded ID is kept with its loader in subTechDomainLoaders, so the unload methods
 * can later call unload on that same loader.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.mobiledevice.IRemoteDevice;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.objectmatching.ILocatorProposalProvider;
import com.borland.fastxd.sdk.common.types.CustomAttribute;
import com.borland.fastxd.sdk.common.types.LinkObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractRemoteNativeTechDomain<TSpy extends AbstractRemoteSpy> extends AbstractRemoteTechDomain<TSpy> {

    public static final String ON_PLINK_RESTARTED = "OnPLinkRestarted";

    public static final String ON_GET_DISPLAY_ORIENTATION = "OnGetDisplayOrientation";

    private static final int DEFAULT_INITIAL_OBJECT_HANDLE_ID = 1;

    public static final String LOAD_CHILD_SPY = "LoadChildSpy";

    public static final String UNLOAD_CHILD_SPY = "UnloadChildSpy";

    private final UIObjectManager objectManager;

    private final ISpyObjectDefinitionServiceProxy spyObjectDefinitionServiceProxy;

    protected final Map<Integer, IRemoteSubTechDomainLoader> subTechDomainLoaders = new ConcurrentHashMap<>();

    public AbstractRemoteNativeTechDomain(int techDomainId, AbstractRemoteApplication<? extends AbstractRemoteTechDomain<TSpy>, TSpy> provider,
            String deviceId, ILocatorProposalProvider locatorProposalProvider, IRemoteNamedServiceEventSink namedServiceEventSink) {
        super(techDomainId, provider, deviceId, locatorProposalProvider);

        spyObjectDefinitionServiceProxy = new SpyObjectDefinitionServiceProxy(namedServiceEventSink);
        // This runs from the constructor, so a subclass override of getInitialObjectHandleId
        // executes before the subclass's own fields are set and must not depend on them.
        objectManager = new UIObjectManager(getInitialObjectHandleId());
    }

    /**
     * Subclasses may override this to change the first object handle the object manager hands out.
     */
    public int getInitialObjectHandleId() {
        return DEFAULT_INITIAL_OBJECT_HANDLE_ID;
    }

    public UIObjectManager getObjectManager() {
        return objectManager;
    }

    public ISpyObjectDefinitionServiceProxy getSpyObjectDefinitionServiceProxy() {
        return spyObjectDefinitionServiceProxy;
    }

    protected List<UINodeCriterion> getChildrenExcludeCriteria() {
        return Collections.emptyList();
    }

    @Override
    public void loadSubTechDomain(String techDomainTypeName, int techDomainId, List<NamedValue> params) {

        logger.info("load sub techdomain called {}: {}", techDomainTypeName, techDomainId);
        IRemoteSubTechDomainLoader loader = getApplication().getEventSink().getSubTechDomainLoader(getApplication().getClientSessionId(),
                techDomainTypeName);

        // When the event sink has no loader for the type name, the request is dropped and nothing
        // is recorded, so a later unload of that ID does nothing.
        if (loader != null) {
            // The caller's params list is changed in place to carry this tech domain under the
            // native service key, so that list must be mutable.
            params.add(new NamedValue(AbstractRemoteApplication.TD_LINK_NATIVE_SERVICE, this));
            loader.load(techDomainTypeName, techDomainId, params);

            // The ID is recorded only after load returns; if load throws, it is never stored and
            // will not be unloaded later.
            synchronized (this) {
                subTechDomainLoaders.put(techDomainId, loader);
            }
        }
    }

    protected abstract IRemoteDevice getDevice();

    @Override
    public void unloadSubTechDomain(int techDomainId) {

        logger.info("unload sub techdomain {} called", techDomainId);
        IRemoteSubTechDomainLoader subTechDomainLoader = null;
        synchronized (this) {
            // The remove hands a given loader to a single caller, so repeated unloads of one ID
            // call unload at most once.
            subTechDomainLoader = subTechDomainLoaders.remove(techDomainId);
        }

        if (subTechDomainLoader != null) {
            subTechDomainLoader.unload(techDomainId);
        }
    }

    @Override
    public void unloadSubTechDomains() {

        logger.info("unloading all sub techdomains");
        Set<Map.Entry<Integer, IRemoteSubTechDomainLoader>> techDomains;
        synchronized (this) {
            // The entries are copied and cleared under the lock, while the unload calls run
            // outside it. Loads that arrive after the clear are kept and not unloaded here.
            techDomains = new HashSet<>(subTechDomainLoaders.entrySet());
            subTechDomainLoaders.clear();
        }

        for (Map.Entry<Integer, IRemoteSubTechDomainLoader> entry : techDomains) {
            entry.getValue().unload(entry.getKey());
        }
    }

    protected Map<Integer, IRemoteSubTechDomainLoader> getSubTechDomains() {
        // This is a read-only view of the live map, so it reflects later loads and unloads.
        return Collections.unmodifiableMap(subTechDomainLoaders);
    }

    protected LinkObject createLinkObject(BrowserType browserType) {
        LinkObject linkObject = new LinkObject();
        linkObject.setTechDomainName(getApplication().getTechDomainTypeName());
        // A null browser type is stored as a null attribute value.
        linkObject.addCustomAttribute(CustomAttribute.BROWSER_TYPE, browserType != null ? browserType.name() : null);

        return linkObject;
    }

}
