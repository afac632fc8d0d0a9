/*
 * Builds a small browser-like remote plug-in in memory so tests can resolve and generate locators
 * without a running browser. Field initializers create the class map and the window node. The
 * constructor then fills the class map and creates App, TechDomain and Spy in that order. The Spy
 * serves a fixed hierarchy rooted at the window, and its handler factory gives each node to a
 * Handler that reports the node's class and its caption and url. resolve plays the agent's part:
 * it starts a resolve specification at the spy's root handle and answers handle lookups by asking
 * the spy to fill an object definition.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.mobiledevice.IRemoteDevice;
import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.fastxd.common.types.ClassMapMember;
import com.borland.fastxd.common.types.LinkedApplicationMode;
import com.borland.fastxd.common.types.LocateResult;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.agent.classmap.ClassDefinition;
import com.borland.fastxd.sdk.agent.classmap.ClassMap;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.resolving.DynamicResolveSpecificationAll;
import com.borland.fastxd.sdk.agent.resolving.DynamicResolveSpecificationSingle;
import com.borland.fastxd.sdk.agent.resolving.IObjectResolveSpecification;
import com.borland.fastxd.sdk.agent.resolving.IObjectSupportingResolving;
import com.borland.fastxd.sdk.agent.resolving.IResolveObjectProvider;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.communication.ISpyService;
import com.borland.fastxd.sdk.common.objectmatching.AutLocatorAttributeConfiguration;
import com.borland.fastxd.sdk.common.objectmatching.LocatorAttributeConfiguration;
import com.borland.fastxd.sdk.common.remote.RemoteApplicationConfiguration;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.fastxd.sdk.common.types.LinkObject;
import com.borland.util.ConnectionString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Plays a browser plug-in for finding objects and generating locators: its application, tech
 * domain, spy and node handler over a BrowserWindow whose BrowserUINodes carry a caption (title)
 * and a url (a custom attribute), and the agent's side that resolves locators through the spy. The
 * class map knows BrowserWindow, DomElement and input (a DomElement). Members the tests never reach
 * do nothing.
 */
class BrowserPluginFixture {
    /**
     * Number of the spy's root object; the Spy is built with it and resolve starts every search
     * from it.
     */
    static final int SPY_HANDLE = 1;
    /**
     * classMap and window are initialized before the constructor body runs, so both exist when the
     * Spy, created last, builds its SpyHandler and hierarchy from them.
     */
    final ClassMap classMap = new ClassMap();
    final BrowserUINode window = node("BrowserWindow", "Shop", "http://127.0.0.1/shop");
    /**
     * Set once in the constructor, after the class map holds its classes.
     */
    final Spy spy;

    BrowserPluginFixture() {
        ClassDefinition domElement = ClassDefinition.createClass("DomElement");
        classMap.addClass(domElement);
        // input is created with DomElement as its base, which makes it a DomElement in the class
        // map.
        classMap.addClass(ClassDefinition.createClass("input", domElement));
        classMap.addClass(ClassDefinition.createClass("BrowserWindow"));
        App app = new App();
        spy = new Spy(new TechDomain(app));
    }

    /**
     * Makes a detached node with a 10 by 10 box at the origin. Its title and url come from the
     * captured arguments, and every node reports the same window handle.
     */
    static BrowserUINode node(String nodeClass, String title, String url) {
        BrowserUINode node = new BrowserUINode();
        node.setNodeClass(nodeClass);
        node.setBounds(new Rect(0, 0, 10, 10));
        node.setAttributeProvider(new IBrowserUINodeAttributesProvider() {
            public String getTitle() { return title; }
            public String getUrl() { return url; }
            public String getWebDriverWindowHandle() { return "w1"; }
        });
        return node;
    }

    /**
     * Links the two nodes both ways, the parent on the child and the child in the parent's list.
     * It returns the child so calls can be nested to build a tree.
     */
    static BrowserUINode add(BrowserUINode parent, BrowserUINode child) {
        child.setParent(parent);
        parent.getNodes().add(child);
        return child;
    }

    /** Resolves a locator as the agent does, step by step and with its index: the first object found, or all. */
    List<Integer> resolve(String locator, boolean all) {
        // getSpyService returns the one spy whatever id is asked for, and createObjectDefinition
        // has that spy fill a definition for the handle's number.
        IResolveObjectProvider agent = new IResolveObjectProvider() {
            public ISpyService getSpyService(int spyId, IClientSession session) { return spy; }
            public ObjectDefinition createObjectDefinition(ObjectHandle handle) { return spy.fillObjectDefinition(handle.getHandle(), null); }
            public IObjectSupportingResolving getObjectProxyForResolving(ObjectHandle handle) { return null; }
            public ObjectDefinitionPath createFullPath(ObjectHandle handle) { return null; }
            public ObjectDefinition createTopLevelObjectDefinition(int processId) { return null; }
            public ObjectHandle getParent(ObjectHandle childHandle) { return null; }
            public boolean isRemoteObject(ObjectHandle handle, LinkedApplicationMode mode) { return false; }
        };
        List<Integer> handles = new ArrayList<>();
        // The spy's id together with SPY_HANDLE forms the start handle, so the search begins at
        // the spy's root.
        ObjectHandle start = new ObjectHandle(spy.getSpyId(), SPY_HANDLE);
        IObjectResolveSpecification specification = all ? new DynamicResolveSpecificationAll(null, start, locator)
                : new DynamicResolveSpecificationSingle(null, start, locator);
        // Only the number of each found handle is kept, since every result comes from the one spy.
        for (ObjectHandle found : specification.createResolveOperation().resolve(agent)) {
            handles.add(found.getHandle());
        }
        return handles;
    }

    /**
     * Inner class because its field initializers read the fixture's classMap and window, so it
     * needs a fixture instance.
     */
    class Spy extends AbstractRemoteUiHierarchySpy {
        /**
         * Created with this spy and the shared class map.
         */
        final SpyHandler spyHandler = new SpyHandler(this, classMap, false);
        /**
         * Built once from the window with an 800 by 600 rectangle and returned as the current
         * hierarchy each time; invalidateHierarchy leaves it as it is.
         */
        final RemoteUIHierarchy hierarchy = new RemoteUIHierarchy(window, new Rect(0, 0, 800, 600));

        Spy(TechDomain techDomain) {
            super(7, SPY_HANDLE, null, techDomain, new UIObjectManager(100), null);
        }

        public IObjectHandlerFactory getObjectHandlerFactory() {
            // Each call makes a new factory over the shared class map that turns each element node
            // into a Handler bound to this spy.
            return new AbstractObjectHandlerFactory(classMap, this) {
                protected AbstractUINodeHandler createHandlerForElement(IRemoteUINode node) {
                    return new Handler(node, Spy.this);
                }
            };
        }
        public SpyHandler getSpyHandler() { return spyHandler; }
        protected String getSpyRootCommonClassName() { return "BrowserWindow"; }
        /**
         * Locator generation uses the tech domain's object resolver with three empty attribute
         * lists.
         */
        public LocatorAttributeConfiguration createLocatorAttributeConfiguration() {
            List<String> none = Collections.emptyList();
            return new AutLocatorAttributeConfiguration(getTechDomain().getObjectResolver(), none, none, none, false);
        }
        protected RemoteUIHierarchy getCurrentHierarchy() { return hierarchy; }
        protected void invalidateHierarchy() { }
        /**
         * Reports the shared DEVICE, whose root tech domain id of 3 matches the id given to
         * TechDomain.
         */
        public IRemoteDevice getDevice() { return DEVICE; }
        protected Object doInvokeMethod(int h, ClassMapMember m, List<NamedValue> p) { return null; }
        protected List<NamedValue> doGetProperties(int h, List<ClassMapMember> p) { return null; }
        protected List<NamedValue> doGetAllProperties(int h, boolean a, boolean b) { return null; }
        protected LocateResult locateObjectForLinkObject(LinkObject l, int s) { return null; }
        protected boolean setActiveImpl(int h) { return false; }
        protected void waitForPaintIdleImpl() { }
        protected void setPropertiesImpl(int h, Map<ClassMapMember, Object> p) { }
        protected boolean existsImpl(int h) { return false; }
    }

    /**
     * Handler for every node: the common class name is the node's own class, and caption and url
     * are the only attributes it can read.
     */
    class Handler extends AbstractUINodeHandler {
        Handler(IRemoteUINode node, AbstractRemoteUiHierarchySpy spy) {
            super(node, spy, classMap);
        }
        /**
         * Custom attributes use the same lookup, so url, which addSpecificProperties never sets,
         * can still be read by name; any other name gives null.
         */
        public String getCustomAttributeValue(String name) { return (String) getAttributeValue(name); }
        public String calculateCommonClassName(IRemoteUINode node) { return node.getNodeClass(); }
        public void addSpecificProperties(ObjectDefinition obj, IRemoteUINode node) {
            // Only caption is copied into the object definition; url is left to the attribute
            // lookup.
            obj.setAttribute("caption", ((BrowserUINode) node).getTitle());
        }
        public Object getAttributeValue(String name) {
            BrowserUINode node = (BrowserUINode) getNode();
            // caption maps to the title and url to the url; any other name gives null.
            return "caption".equals(name) ? node.getTitle() : "url".equals(name) ? node.getUrl() : null;
        }
    }

    /**
     * Tech domain for the App, created with id 3 and the name chrome. onRegisterInitialSpies adds
     * none; the one Spy is built by the fixture with this domain.
     */
    static class TechDomain extends AbstractRemoteTechDomain<Spy> {
        TechDomain(App app) { super(3, app, "chrome", null); }
        public String getTechDomainTypeName() { return "Web"; }
        protected void onRegisterInitialSpies() { }
        public void loadSubTechDomain(String name, int id, List<NamedValue> p) { }
        public void unloadSubTechDomain(int id) { }
    }

    /**
     * Application for the default client session. isWebDriverBrowserRunning answers true, while
     * both start methods report false and do nothing.
     */
    static class App extends AbstractRemoteApplication<TechDomain, Spy> {
        App() { super(ClientSessionId.defaultSessionId(), null, null); }
        public String getTechDomainTypeName() { return "Web"; }
        public boolean startMobileTestingIfRequired(RemoteApplicationConfiguration c, IDeviceInfoProvider p, List l) { return false; }
        public boolean startBrowser(BrowserInfo b, ConnectionString c, WebDriverTechDomainOptions o) { return false; }
        public void restartBrowser(BrowserInfo b, ConnectionString c, WebDriverTechDomainOptions o) { }
        public ChromeRemoteDebuggerInfo getChromeRemoteDebuggerInfo(int port) { return null; }
        public boolean isWebDriverBrowserRunning(RemoteApplicationConfiguration c) { return true; }
    }

    /**
     * Shared device; the Spy reports its browser type and its root tech domain id of 3 through
     * getDevice.
     */
    static final IRemoteDevice DEVICE = new IRemoteDevice() {
        public String getDeviceId() { return "chrome"; }
        public MobileDeviceInfo getDeviceInfo() { return null; }
        public BrowserType getBrowserType() { return BrowserType.GoogleChrome; }
        public int getRootTechDomainId() { return 3; }
        public boolean isAlive() { return true; }
        public boolean canBeUsedForTesting() { return true; }
        public void enableDriverCaching() { }
        public void disconnect() { }
    };
}
