/*
 * Runs a fake plug-in through registration, invocation, unregistration and device handling against
 * an agent that exists only as a dynamic proxy. Every agent call is stored in calls as its method
 * name followed by its arguments. The answers map, keyed by method name, decides what the proxy
 * returns or throws, so a test steers the agent by putting or removing an entry before the plug-in
 * acts. App, Domain and each Spy share the test's agent and manager, and the tests reach spy and
 * tech domain services by id only through the manager. Initialization order matters: the manager
 * must exist before App, and App before Domain, whose constructor hands it app.
 */
package com.borland.fastxd.sdk.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.mobiledevice.IRemoteDevice;
import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.fastxd.common.types.ClassMapMember;
import com.borland.fastxd.common.types.LocateResult;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionNode;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.common.appconfig.TechDomainLifecycleStage;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.communication.ISpyService;
import com.borland.fastxd.sdk.common.exception.InvalidSpyException;
import com.borland.fastxd.sdk.common.exception.ReplayAbortedException;
import com.borland.fastxd.sdk.common.exception.TechDomainUnloadingException;
import com.borland.fastxd.sdk.common.remote.RemoteApplicationConfiguration;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.fastxd.sdk.common.types.LinkObject;
import com.borland.util.ConnectionString;
import com.borland.util.OperatingSystem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * A plug-in (played here by App, Domain, Spy) registers its tech domain and spies with the
 * agent, played by a proxy that records each IRemoteEventSink call and answers by method name.
 */
class RemoteTechDomainTest {
    /**
     * The list is thread-safe because the abort thread, and work started by registration, may
     * record calls while the test thread reads them.
     */
    private final List<List<Object>> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Object> answers = new ConcurrentHashMap<>();
    private final IRemoteEventSink agent = (IRemoteEventSink) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IRemoteEventSink.class }, (proxy, method, args) -> {
                List<Object> call = new ArrayList<>(Collections.singletonList(method.getName()));
                // Proxy passes null args for a method without parameters.
                call.addAll(args == null ? Collections.emptyList() : Arrays.asList(args));
                calls.add(call);
                Object answer = answers.get(method.getName());
                // A stored exception is thrown instead of returned, standing in for an agent
                // failure.
                if (answer instanceof RuntimeException) {
                    throw (RuntimeException) answer;
                }
                // With no stored answer, boolean methods get true, so registrations succeed by
                // default; every other method gets null.
                return answer != null ? answer : method.getReturnType() == boolean.class ? (Object) true : null;
            });
    private final RemoteSpyTechDomainManager manager = new RemoteSpyTechDomainManager(agent);
    private final App app = new App();
    private final Domain domain = new Domain(10);

    RemoteTechDomainTest() {
        // Each test starts with the agent accepting tech domains and handing back a sync timeout
        // of 5, which the first test reads back through the domain.
        answers.put("registerTechDomain", new WebDriverTechDomainOptions(Collections.singletonMap("OPT_SYNC_TIMEOUT", 5), Collections.emptyMap()));
    }

    @Test
    void pluginRegistersAndAgentInvokesThroughSpy() throws Exception {
        Spy spy = new Spy(7);
        // The spy is added before registration, so the domain's onRegisterInitialSpies registers
        // it.
        domain.initialSpies.add(spy);
        // Index 3 of the recorded call is the stage, which is the third argument to
        // setTechDomainStage.
        assertEquals(TechDomainLifecycleStage.INITIALIZED, registerDomain().get(3));
        assertEquals(5, domain.getOptions().getOption("OPT_SYNC_TIMEOUT"));
        // Entries 1 and 2 are the first two arguments: the manager and domain id 10.
        assertEquals(Arrays.asList(manager, 10), lastCall("registerTechDomain").subList(1, 3));
        assertEquals(Arrays.asList(manager, 10, 7), lastCall("registerSpy").subList(1, 4));
        assertEquals(Collections.singleton(spy), domain.getSpies());

        // The manager finds the spy by the id it registered with; an id that was never registered
        // gives null, as the next test shows.
        ISpyService spyService = manager.createSpyService(7);
        // The spy formats its answer as class.member@handle, so handle 5 with Button.Click gives
        // "Button.Click@5".
        assertEquals("Button.Click@5", spyService.invokeMethod(5, new ClassMapMember("Button", "Click"), Collections.emptyList()));
        assertEquals("Text@5", spyService.getProperties(5, Collections.singletonList(new ClassMapMember("Button", "Text"))).get(0).getValue());
        ((INativeService) manager.createTechDomainService(10)).execute("Click", new Point(3, 4));
        // The execute call reached spy 7 at its root handle 107 (100 + id, from the Spy
        // constructor) as MobileDevice.Click, with the Point passed as the parameter named
        // position.
        assertEquals(Collections.singletonList("MobileDevice.Click@107 position={x=3, y=4}"), spy.invoked);
    }

    @Test
    void registrationIsRolledBackWhenAgentRefuses() throws Exception {
        assertNull(manager.createSpyService(99));
        // Without a stored answer, registerTechDomain returns null, which the application treats
        // as a refusal, so the manager does not keep domain 11.
        answers.remove("registerTechDomain");
        assertFalse(app.registerTechDomainOnAgent(new Domain(11), OperatingSystem.Android, "dev1"));
        assertNull(manager.createTechDomainService(11));

        // Even empty options count as acceptance.
        answers.put("registerTechDomain", new WebDriverTechDomainOptions());
        registerDomain();
        // A false answer here, and a thrown exception below, both leave the spy unregistered; the
        // exception still reaches the caller.
        answers.put("registerSpy", false);
        app.registerSpyOnAgent(new Spy(8));
        answers.put("registerSpy", new IllegalStateException("agent down"));
        assertThrows(IllegalStateException.class, () -> app.registerSpyOnAgent(new Spy(9)));
        assertNull(manager.createSpyService(8));
        assertNull(manager.createSpyService(9));
        // Neither refused spy stays on the domain.
        assertTrue(domain.getSpies().isEmpty());
    }

    @Test
    void unregisteringRemovesSpiesAndTechDomain() throws Exception {
        registerDomain();
        Spy gone = new Spy(7), spy = new Spy(8);
        app.registerSpyOnAgent(gone);
        app.registerSpyOnAgent(spy);
        // The agent rejects spy 7's unregistration, yet the spy is still told it is gone and its
        // service is dropped.
        answers.put("unregisterSpy", new InvalidSpyException(7));
        app.unregisterSpyOnAgent(gone);
        assertTrue(gone.unregistered);
        assertNull(manager.createSpyService(7));

        answers.put("unregisterTechDomain", new IllegalStateException("agent busy"));
        // When the agent fails, the manager reports TechDomainUnloadingException and keeps the
        // domain, even though the remaining spy 8 has already been unregistered.
        assertThrows(TechDomainUnloadingException.class, () -> manager.unregisterTechDomainOnAgent(10));
        assertSame(domain, manager.createTechDomainService(10));
        assertTrue(spy.unregistered);
        answers.remove("unregisterTechDomain");
        // Once the agent accepts, the domain is dropped and its stage is set to UNLOADED.
        manager.unregisterTechDomainOnAgent(10);
        assertNull(manager.createTechDomainService(10));
        assertEquals(10, lastCall("unregisterTechDomain").get(1));
        assertEquals(TechDomainLifecycleStage.UNLOADED, lastCall("setTechDomainStage").get(3));
        // A repeat for an id that is no longer held does not reach the agent; the two recorded
        // calls are the failed attempt and the successful one.
        manager.unregisterTechDomainOnAgent(10);
        assertEquals(2, calls.stream().filter(c -> c.get(0).equals("unregisterTechDomain")).count());
    }

    @Test
    void spyInvocationHandlesAbortsErrorsAndUnknownCommands() throws Exception {
        registerDomain();
        Spy spy = new Spy(7);
        app.registerSpyOnAgent(spy);
        ISpyService spyService = manager.createSpyService(7);
        // The test thread is captured so the helper thread can tell when it is asleep inside the
        // spy.
        Thread caller = Thread.currentThread();
        // The helper waits for TIMED_WAITING, the state the test thread is in during
        // abortableSleep, then aborts through the listener the application registered, taken from
        // the second argument of setAbortListener.
        Thread agentAbort = new Thread(() -> {
            // the agent's abort arrives while the spy sleeps
            while (caller.getState() != Thread.State.TIMED_WAITING) {
                Thread.yield();
            }
            ((IRemoteAbortListener) lastCall("setAbortListener").get(2)).abortInvoke();
        });
        // Making the helper a daemon means that if an assertion fails while it is still spinning,
        // it cannot keep the JVM alive.
        agentAbort.setDaemon(true);
        agentAbort.start();
        long start = System.currentTimeMillis();
        assertThrows(ReplayAbortedException.class, () -> spyService.invokeMethod(5, new ClassMapMember("Button", "Wait"), Collections.emptyList()));
        // This bound is well under the 10000 ms sleep, which shows that the abort cut the sleep
        // short.
        assertTrue(System.currentTimeMillis() - start < 5000);
        // After an abort, the next invocation works normally.
        assertEquals("Button.Click@5", spyService.invokeMethod(5, new ClassMapMember("Button", "Click"), Collections.emptyList()));
        // The calls are cleared so that lastCall below can only find the clearAbortListener call
        // made by the failing invocation.
        calls.clear();
        assertThrows(IllegalArgumentException.class, () -> spyService.invokeMethod(5, new ClassMapMember("Button", "Unknown"), Collections.emptyList()));
        // The listener is cleared, with app as the first argument, even when the spy throws.
        assertSame(app, lastCall("clearAbortListener").get(1));

        // Swipe with no parameters gives null.
        assertNull(domain.execute("Swipe"));
        app.registerSpyOnAgent(new Spy(8));
        // With a second spy registered, the same kind of Click that reached spy 7 in the first
        // test returns null and adds nothing to spy 7's record.
        assertNull(domain.execute("Click", new Point(1, 1)));
        assertTrue(spy.invoked.isEmpty());
    }

    @Test
    void devicesAreTrackedDisconnectedAndConsolidated() throws Exception {
        // The registration result is neither asserted nor waited for here; only device handling is
        // checked.
        app.registerTechDomainOnAgent(domain, OperatingSystem.Android, "dev1");
        Device phone = new Device(10, true), dead = new Device(12, false);
        app.addDevice(phone);
        app.addDevice(dead);
        // The agent is told of each device together with the application.
        assertEquals(Arrays.asList("addDevice", dead, app), lastCall("addDevice"));
        // The first device for root tech domain 10 is accepted; a second one, which is not alive,
        // is refused.
        assertTrue(manager.addRootTechDomain(10, phone));
        assertFalse(manager.addRootTechDomain(10, dead));
        // Unloading disconnects the root device, unloads the sub tech domains and drops the
        // domain; a second unload finds nothing left to disconnect.
        app.onUnload(10);
        assertEquals(1, phone.disconnects);
        assertEquals(1, domain.subTechDomainUnloads);
        assertNull(manager.createTechDomainService(10));
        app.onUnload(10);
        assertEquals(1, phone.disconnects);

        // Only the device that is not alive is dropped, disconnected and reported to the agent
        // through removeDevice.
        app.removeDeadDevices();
        assertEquals(Collections.singletonList(phone), app.getDevices());
        assertEquals(1, dead.disconnects);
        assertSame(dead, lastCall("removeDevice").get(1));
        // The phone reports GoogleChrome, so a configuration set containing Chrome keeps it.
        app.consolidateDevices(new LinkedHashSet<>(Arrays.asList(config(BrowserType.Firefox), config(BrowserType.GoogleChrome))));
        assertEquals(Collections.singletonList(phone), app.getDevices());
        App other = new App();
        // Devices matching the given configurations move to other and leave this application.
        app.transferMatchingDevices(other, Collections.singleton(config(BrowserType.GoogleChrome)));
        assertEquals(Collections.singletonList(phone), other.getDevices());
        assertTrue(app.getDevices().isEmpty());
        // With only Firefox wanted, the Chrome phone is removed.
        other.consolidateDevices(Collections.singleton(config(BrowserType.Firefox)));
        assertTrue(other.getDevices().isEmpty());
    }

    private static RemoteApplicationConfiguration config(BrowserType browserType) {
        return RemoteApplicationConfiguration.createWebDriverRemoteApplicationConfiguration(browserType);
    }

    /**
     * The loop scans all calls, so the most recent match wins; the result is null when the method
     * was never called.
     */
    private List<Object> lastCall(String name) {
        List<Object> last = null;
        for (List<Object> call : calls) {
            last = call.get(0).equals(name) ? call : last;
        }
        return last;
    }

    /** Registers domain and waits for its initial spy registration to end. */
    private List<Object> registerDomain() throws InterruptedException {
        assertTrue(app.registerTechDomainOnAgent(domain, OperatingSystem.Android, "dev1"));
        // Polls for up to 500 × 10 ms, about five seconds, because the stage call can arrive after
        // registration returns; on timeout the caller gets null and its assertions fail.
        for (int i = 0; i < 500 && lastCall("setTechDomainStage") == null; i++) {
            Thread.sleep(10);
        }
        return lastCall("setTechDomainStage");
    }

    class App extends AbstractRemoteApplication<Domain, Spy> {
        /**
         * App shares the test's agent and manager, so everything it registers shows up in calls
         * and can be reached through the manager.
         */
        App() { super(ClientSessionId.defaultSessionId(), agent, manager); }
        public String getTechDomainTypeName() { return "Mobile"; }
        /**
         * The mobile and browser start hooks are stubbed with fixed answers.
         */
        public boolean startMobileTestingIfRequired(RemoteApplicationConfiguration c, IDeviceInfoProvider p, List l) { return false; }
        public boolean startBrowser(BrowserInfo b, ConnectionString c, WebDriverTechDomainOptions o) { return false; }
        public void restartBrowser(BrowserInfo b, ConnectionString c, WebDriverTechDomainOptions o) { }
        public ChromeRemoteDebuggerInfo getChromeRemoteDebuggerInfo(int port) { return null; }
        public boolean isWebDriverBrowserRunning(RemoteApplicationConfiguration c) { return true; }
    }

    class Domain extends AbstractRemoteTechDomain<Spy> {
        /**
         * Spies listed here are registered when the domain's initial spy registration runs.
         */
        final List<Spy> initialSpies = new ArrayList<>();
        /**
         * Counts unloadSubTechDomains calls for the device unload check.
         */
        int subTechDomainUnloads;
        Domain(int id) { super(id, app, "dev1", null); }
        public String getTechDomainTypeName() { return "Mobile"; }
        protected void onRegisterInitialSpies() { initialSpies.forEach(app::registerSpyOnAgent); }
        public void unloadSubTechDomains() { subTechDomainUnloads++; }
        public void loadSubTechDomain(String qualifier, int spyId, List<NamedValue> data) { }
        public void unloadSubTechDomain(int spyId) { }
    }

    /** Answers member@handle; Wait sleeps until aborted, Unknown is refused. */
    class Spy extends AbstractRemoteSpy {
        final List<String> invoked = new CopyOnWriteArrayList<>();
        boolean unregistered;
        /**
         * Each spy's root handle is 100 + id, so spy 7 has handle 107.
         */
        Spy(int id) { super(id, 100 + id, null, domain); }
        protected Object doInvokeMethod(int handle, ClassMapMember member, List<NamedValue> params) {
            String result = member.getClassName() + "." + member.getMemberName() + "@" + handle;
            // Adds one entry per parameter, made of the result followed by name=value.
            params.forEach(p -> invoked.add(result + " " + p.getName() + "=" + p.getValue()));
            if ("Wait".equals(member.getMemberName())) {
                // The sleep is long enough that only an abort can end the call within the test's
                // 5000 ms bound.
                abortableSleep(10000);
            }
            if ("Unknown".equals(member.getMemberName())) {
                // Stands in for a spy failure, used to check that the abort listener is still
                // cleared.
                throw new IllegalArgumentException(member.getMemberName());
            }
            return result;
        }
        protected List<NamedValue> doGetProperties(int handle, List<ClassMapMember> properties) {
            List<NamedValue> values = new ArrayList<>();
            // Each requested property is answered as memberName@handle, for example "Text@5".
            properties.forEach(p -> values.add(new NamedValue(p.getMemberName(), p.getMemberName() + "@" + handle)));
            return values;
        }
        protected void onUnregistered() { unregistered = true; }
        public ObjectDefinition getObjectDefinition(boolean delta) { return new ObjectDefinition(); }
        protected List<NamedValue> doGetAllProperties(int h, boolean a, boolean b) { return null; }
        protected LocateResult locateObjectForLinkObject(LinkObject l, int s) { return null; }
        protected boolean isDescendantOf(int h, int p) { return false; }
        protected List<ObjectDefinition> findImpl(Tree t, int h, boolean s) { return null; }
        protected boolean setActiveImpl(int h) { return false; }
        protected void waitForPaintIdleImpl() { }
        protected void setPropertiesImpl(int h, Map<ClassMapMember, Object> p) { }
        protected RecordedObject getUniqueLocatorImpl(int h, int m) { return null; }
        protected boolean existsImpl(int h) { return false; }
        public ObjectDefinitionPath fillObjectDefinitionPath(int h) { return null; }
        public ObjectDefinition fillObjectDefinition(int h, List<String> p) { return null; }
        public ObjectDefinitionNode enumChildren(int h, int c, int d) { return null; }
    }

    /**
     * usable drives both isAlive and canBeUsedForTesting; the browser type is fixed at
     * GoogleChrome, which decides which configurations match.
     */
    static class Device implements IRemoteDevice {
        final int rootTechDomainId;
        final boolean usable;
        int disconnects;
        Device(int rootTechDomainId, boolean usable) { this.rootTechDomainId = rootTechDomainId; this.usable = usable; }
        public String getDeviceId() { return "d" + rootTechDomainId; }
        public MobileDeviceInfo getDeviceInfo() { return null; }
        public BrowserType getBrowserType() { return BrowserType.GoogleChrome; }
        public int getRootTechDomainId() { return rootTechDomainId; }
        public boolean isAlive() { return usable; }
        public boolean canBeUsedForTesting() { return usable; }
        public void enableDriverCaching() { }
        /**
         * Disconnects are counted so the tests can check that a device is disconnected once, not
         * on every unload.
         */
        public void disconnect() { disconnects++; }
    }
}
