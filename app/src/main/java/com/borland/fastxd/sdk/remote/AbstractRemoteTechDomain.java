/*
 * Manages the spies of one device inside a remote application. Spies live in a concurrent map
 * keyed by spy id, and options are stored centrally, with every change passed on to the registered
 * listeners. triggerInitialSpyRegistration runs the subclass hook onRegisterInitialSpies in the
 * background. It then marks the domain INITIALIZED and releases a latch that getSpies waits on for
 * a bounded time. execute accepts only known commands and needs exactly one registered spy;
 * handleSpyCommand then turns Click and TypeKeys into invokeMethod calls on that spy's root object
 * handle.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.ClassMapMember;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.sdk.common.appconfig.TechDomainLifecycleStage;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.communication.ITechDomainService;
import com.borland.fastxd.sdk.common.objectmatching.DynamicObjectResolver;
import com.borland.fastxd.sdk.common.objectmatching.ILocatorProposalProvider;
import com.borland.fastxd.sdk.common.option.IOptionChangeListener;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.fastxd.sdk.common.util.TypedMobileParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

public abstract class AbstractRemoteTechDomain<TSpy extends AbstractRemoteSpy>
        implements ITechDomainService, INativeService {

    /** time in milliseconds to wait for the first spies to be registered */
    private static final long GET_SPIES_TIMEOUT_MS = 10000;

    protected final Logger logger;

    private final int techDomainId;
    private final AbstractRemoteApplication<? extends AbstractRemoteTechDomain<TSpy>, TSpy> application;

    // configuration
    private final WebDriverTechDomainOptions options = new WebDriverTechDomainOptions();

    // spies management
    private final Map<Integer, TSpy> mSpies = new ConcurrentHashMap<>();

    private final String deviceId;

    private final ILocatorProposalProvider locatorProposalProvider;

    /**
     * Starts at one and is counted down either when initial registration finishes or when
     * getSpies' poller sees the first spy; once it reaches zero, getSpies never waits again.
     */
    private final CountDownLatch mInitialSpyRegistrationLatch = new CountDownLatch(1);

    /**
     * A concurrent queue lets onSetOption iterate the listeners while other threads add or remove
     * them.
     */
    private final Collection<IOptionChangeListener> optionChangedListers = new ConcurrentLinkedQueue<>();

    public AbstractRemoteTechDomain(int techDomainId,
            AbstractRemoteApplication<? extends AbstractRemoteTechDomain<TSpy>, TSpy> application,
            String deviceId, ILocatorProposalProvider locatorProposalProvider) {
        super();
        this.logger = new ClientSessionIdAwareLogger(getClass(), application.getClientSessionId());
        this.application = application;
        this.techDomainId = techDomainId;
        this.deviceId = deviceId;
        this.locatorProposalProvider = locatorProposalProvider;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ClientSessionId getClientSessionId() {
        return application.getClientSessionId();
    }

    public ILocatorProposalProvider getLocatorProposalProvider() {
        return locatorProposalProvider;
    }

    public void shutdown() {
        getApplication().getEventSink().setTechDomainStage(deviceId, getTechDomainTypeName(), TechDomainLifecycleStage.UNLOADED);
    }

    /** get application this TechDomain is in. */
    public AbstractRemoteApplication<? extends AbstractRemoteTechDomain<TSpy>, TSpy> getApplication() {
        return application;
    }

    /** get the technology name */
    public abstract String getTechDomainTypeName();

    /** {@inheritDoc} */
    @Override
    public int getTechDomainId() {
        return techDomainId;
    }

    public WebDriverTechDomainOptions getOptions() {
        return options;
    }

    /**
     * Defaults are copied first, then each option is replayed through onSetOption so that
     * listeners are notified of every value.
     */
    public void initializeOptions(WebDriverTechDomainOptions additionalOptions) {
        options.copyDefaultsFrom(additionalOptions);
        for (String optName : additionalOptions.getOptionNames()) {
            onSetOption(optName, additionalOptions.getOption(optName));
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setOptions(List<NamedValue> options) {
        for (NamedValue opt : options) {
            onSetOption(opt.getName(), opt.getValue());
        }
    }

    public void onSetOption(String optName, Object optValue) {

        // The previous value is read before the set so each listener receives both the old and the
        // new value.
        Object oldValue = options.getOption(optName);

        options.setOption(optName, optValue);

        for (IOptionChangeListener optionChangedLister : optionChangedListers) {
            // A listener that throws is only logged; the option stays set and the remaining
            // listeners are still called.
            try {
                optionChangedLister.optionChanged(optName, oldValue, optValue);
            } catch (Exception e) {
                logger.info("Cannot apply changed option value for {}: {}", optName, e);
            }
        }

        // no specific options present in default impl
    }

    public void addOptionChangeListener(IOptionChangeListener listener) {
        optionChangedListers.add(listener);
    }

    public void removeOptionChangeListener(IOptionChangeListener listener) {
        optionChangedListers.remove(listener);
    }

    /** trigger the registration of initial spies */
    public void triggerInitialSpyRegistration() {
        // Runs asynchronously, so the caller does not wait; the finally block sets INITIALIZED and
        // releases the latch even when registration throws, so getSpies is not held for the full
        // timeout.
        CompletableFuture.runAsync(() -> {
            try {
                onRegisterInitialSpies();
            } catch (Exception e) {
                logger.info("Initial spy registration failed", e);
            }
            finally {
                getApplication().getEventSink().setTechDomainStage(deviceId,
                        getTechDomainTypeName(),
                        TechDomainLifecycleStage.INITIALIZED);
                logger.info(getLogPrefix() + "Initial spy registration done for tech domain " + getTechDomainTypeName());
                mInitialSpyRegistrationLatch.countDown();
            }
        });
    }

    protected String getLogPrefix() {
        return "Device " + deviceId + ": ";
    }

    public void addSpy(TSpy spy) {
        mSpies.put(spy.getSpyId(), spy);
    }

    public void removeSpy(TSpy spy) {
        mSpies.remove(spy.getSpyId());
    }

    public Collection<TSpy> getSpies() {

        // always wait up to some time for the initial spies -  we don't really know how long this will take
        if (mInitialSpyRegistrationLatch.getCount() > 0) {
            // Polls every 100 ms in the background and releases the latch as soon as the first spy
            // is registered, so getSpies can return before the whole registration has finished.
            CompletableFuture.runAsync(() -> {
                try {
                    while (mSpies.isEmpty() && mInitialSpyRegistrationLatch.getCount() > 0) {
                        Thread.sleep(100L);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    mInitialSpyRegistrationLatch.countDown();
                }
            });
            try {
                // On timeout the method simply continues with whatever spies exist; the poller may
                // keep running until a spy appears or registration completes.
                mInitialSpyRegistrationLatch.await(GET_SPIES_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // no better way to handle than keeping the interrupt status
                Thread.currentThread().interrupt();
            }

        }

        if (mSpies.isEmpty()) {
            logger.info(getLogPrefix() + "No spies available within {} ms.", GET_SPIES_TIMEOUT_MS);
        }
        // Returns a snapshot copy, so later addSpy or removeSpy calls do not change the returned
        // collection.
        return new HashSet<>(mSpies.values());
    }

    @Override
    public Object execute(String command, Object... parameters) {
        // Any command not in the known list is logged as an error and yields null.
        if (getKnownSpyCommands().contains(command)) {
            TSpy uniqueSpy = getUniqueSpy(command);
            if (uniqueSpy == null) {
                return null;
            }

            return handleSpyCommand(uniqueSpy, command, parameters);
        }

        logger.error("{}: Unhandled command '{}'", getClass().getSimpleName(), command);
        return null;
    }

    protected List<String> getKnownSpyCommands() {
        List<String> knownSpyCommands = new ArrayList<>();
        // Subclasses may extend this list, but each added name must also be handled in
        // handleSpyCommand, otherwise that method throws.
        knownSpyCommands.addAll(Arrays.asList("Click", "TypeKeys"));

        return knownSpyCommands;
    }

    protected Object handleSpyCommand(TSpy spy, String commandName, Object... parameters) {
        if ("Click".equals(commandName)) {
            // parameter = click position
            final Point toClick = (Point) parameters[0];
            List<NamedValue> paramList = new ArrayList<>();
            paramList.add(new NamedValue(TypedMobileParameters.POSITION, toClick));
            // Wraps the point as the POSITION parameter; the call goes through the spy's final
            // invokeMethod, which sets up abort handling around it.
            return spy.invokeMethod(spy.getObjectHandle(), new ClassMapMember("MobileDevice", "Click"), paramList);
        }
        if ("TypeKeys".equals(commandName)) {
            // parameter = list of characters to type
            return spy.invokeMethod(spy.getObjectHandle(), new ClassMapMember("MobileDevice", "TypeKeys"), (List<NamedValue>) parameters[0]);
        }

        String errorMsg = "Unhandled command '" + commandName + "'. Make sure all 'knownSpyCommands' are handled here.";
        logger.error(errorMsg);
        throw new RuntimeException(errorMsg);
    }

    private TSpy getUniqueSpy(String command) {
        Collection<TSpy> mobileDeviceSpies = getSpies();
        // getSpies may already have waited up to the timeout before this empty case is reached.
        if (mobileDeviceSpies.isEmpty()) {
            logger.error("No Spy available when invoking '{}' in '{}'. Aborting.", command, getClass().getSimpleName());
            return null;
        }
        // For example, with two spies registered, an error naming the count 2 is logged and
        // execute returns null instead of picking one.
        if (mobileDeviceSpies.size() > 1) {
            logger.error("Found {} spies when invoking '{}' in '{}' - expected exactly one spy. Aborting.", mobileDeviceSpies.size(), command, getClass().getSimpleName());
            return null;
        }
        return mobileDeviceSpies.iterator().next();
    }

    protected abstract void onRegisterInitialSpies();

    public DynamicObjectResolver getObjectResolver() {
        // A new resolver is built on each call, over the same shared options object.
        return new DynamicObjectResolver(options);
    }

    public void unloadSubTechDomains() {
        // default no op
    }

    /** {@inheritDoc} */
    @Override
    public Object invoke(String function, Object... parameters) {
        // The default implementation handles no function and returns null.
        return null;
    }

}
