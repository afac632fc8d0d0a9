package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.mobiledevice.IRemoteDevice;
import com.borland.fastxd.sdk.common.communication.ISpyService;
import com.borland.fastxd.sdk.common.communication.ITechDomainService;
import com.borland.fastxd.sdk.common.exception.InvalidSpyException;
import com.borland.fastxd.sdk.common.exception.TechDomainUnloadingException;
import com.borland.fastxd.sdk.common.remote.IRemoteCommunicatorFacade;
import com.borland.util.OperatingSystem;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks remote techdomains, spies and the devices of root techdomains by id, and mirrors
 * registration with the agent through remoteEventSink. Local maps are updated before each agent
 * call and rolled back when the agent rejects the call or it fails.
 */
public class RemoteSpyTechDomainManager implements IRemoteCommunicatorFacade
{
    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final IRemoteEventSink remoteEventSink;

    private final Map<Integer, AbstractRemoteTechDomain> techDomains = new ConcurrentHashMap<Integer, AbstractRemoteTechDomain>();

    private final Map<Integer, AbstractRemoteSpy> spies = new ConcurrentHashMap<Integer, AbstractRemoteSpy>();

    protected final Map<Integer, IRemoteDevice> rootTechDomainToDeviceMap = new ConcurrentHashMap<Integer, IRemoteDevice>();

    public RemoteSpyTechDomainManager(IRemoteEventSink remoteEventSink)
    {
        this.remoteEventSink = remoteEventSink;
    }

    @Override
    public ISpyService createSpyService(int spyId)
    {
        return getSpy(spyId);
    }

    @Override
    public ITechDomainService createTechDomainService(int techDomainId)
    {
        return getTechDomain(techDomainId);
    }

    public AbstractRemoteTechDomain getTechDomain(int techDomainId)
    {
        return techDomains.get(techDomainId);
    }

    public AbstractRemoteSpy getSpy(int spyId)
    {
        return spies.get(spyId);
    }

    /**
     * Returns true only for the first device added under techDomainId; a later call keeps the
     * existing device.
     */
    public boolean addRootTechDomain(int techDomainId, IRemoteDevice remoteDevice)
    {
        if (!rootTechDomainToDeviceMap.containsKey(techDomainId))
        {
            rootTechDomainToDeviceMap.put(techDomainId, remoteDevice);
            return true;
        }
        return false;
    }

    /**
     * Removes the root techdomain with the given id, unloads its sub techdomains and disconnects its device.
     */
    void removeRootTechDomain(int techDomainId)
    {
        // The mapping is removed first, so a second call with the same id does nothing. The root
        // techdomain itself stays in techDomains.
        IRemoteDevice device = rootTechDomainToDeviceMap.remove(techDomainId);
        if (device != null)
        {
            removeTechDomainsAndDisconnect(device);
        }
    }

    /**
     * Disconnects the given device and, if its root techdomain was there, removes and unregisters that techdomain.
     */
    void removeRootTechDomain(IRemoteDevice remoteDevice)
    {
        // The device is disconnected even when its root techdomain is unknown. The map and the
        // agent are cleaned up only when the root techdomain was known.
        if (removeTechDomainsAndDisconnect(remoteDevice))
        {
            rootTechDomainToDeviceMap.remove(remoteDevice.getRootTechDomainId());
            unregisterTechDomainOnAgent(remoteDevice.getRootTechDomainId());
        }
    }

    /**
     * Register an abstract remote tech domain on the server. After being registered customers can be informed of the techdomains existence.
     *
     * @param techDomain
     *            The techdomain to be registered.
     */
    boolean registerTechDomainOnAgent(AbstractRemoteTechDomain techDomain, OperatingSystem operatingSystem, String deviceModel)
    {
        int techDomainId = techDomain.getTechDomainId();
        // Added before the agent call, which receives this manager as its facade, so the id
        // already resolves through createTechDomainService during registration.
        addTechDomain(techDomainId, techDomain);

        WebDriverTechDomainOptions options = remoteEventSink.registerTechDomain(this, techDomainId, techDomain.getTechDomainTypeName(),
                                                                                operatingSystem, deviceModel);

        // Null options means the agent refused the techdomain; the local entry is then removed and
        // false is returned. Options are applied before initial spy registration is triggered.
        if (options != null)
        {
            techDomain.initializeOptions(options);
            techDomain.triggerInitialSpyRegistration();

            return true;
        }
        else
        {
            logger.error("Failed to register techdomain {} with id {}", techDomain.getTechDomainTypeName(), techDomainId);
            removeTechDomain(techDomainId);
        }
        return false;
    }

    /**
     * Unregister an abstract remote tech domain on the server.
     *
     */
    public void unregisterTechDomainOnAgent(int techDomainId)
    {
        // Removed first; an unknown id makes this a no-op.
        AbstractRemoteTechDomain techDomain = removeTechDomain(techDomainId);

        if (techDomain != null)
        {
            try
            {
                // Iterates a snapshot, because unregisterSpyOnAgent removes entries from spies.
                for (Map.Entry<Integer, AbstractRemoteSpy> entry : getAllSpies())
                {
                    if (entry.getValue().getTechDomain().getTechDomainId() == techDomainId)
                    {
                        unregisterSpyOnAgent(entry.getValue());
                    }
                }

                remoteEventSink.unregisterTechDomain(techDomain.getTechDomainId());
                techDomain.shutdown();
            }
            catch (Exception ex)
            {
                logger.info("Could not unregister techdomain on agent", ex);
                // On any failure the techdomain is put back under its id and the cause is only
                // logged. Spies already unregistered in the loop stay unregistered.
                addTechDomain(techDomainId, techDomain);
                throw new TechDomainUnloadingException(techDomainId);
            }
        }
    }

    /**
     * Register a spy on the server. After being registered customers can be informed of the spies existence.
     *
     * @param spy
     *            The spy to be registered.
     */
    public void registerSpyOnAgent(AbstractRemoteSpy spy)
    {
        AbstractRemoteTechDomain techDomain = spy.getTechDomain();

        // The spy is recorded before the agent call. A false result or an exception removes it
        // from its tech domain and from this manager's spy map again.
        techDomain.addSpy(spy);
        addSpy(spy.getSpyId(), spy);

        try
        {
            if (!remoteEventSink.registerSpy(this, techDomain.getTechDomainId(), spy.getSpyId(), spy.getLinkObject(),
                                             spy.getObjectDefinition(), spy.getCapabilites()))
            {
                techDomain.removeSpy(spy);
                removeSpy(spy.getSpyId());
            }
        }
        catch (Exception ex)
        {
            // If the spy cannot be registered then remove it
            techDomain.removeSpy(spy);
            removeSpy(spy.getSpyId());
            // This is a precise rethrow: the method has no throws clause, so only unchecked
            // exceptions can reach this point.
            throw ex;
        }
    }

    /**
     * Unregister a spy on the server.
     *
     * @param spy
     *            The spy to be unregistered.
     */
    public void unregisterSpyOnAgent(AbstractRemoteSpy spy)
    {
        AbstractRemoteTechDomain techDomain = spy.getTechDomain();
        // Local removal happens first, so the spy is gone from this manager even if the agent call
        // throws.
        techDomain.removeSpy(spy);
        removeSpy(spy.getSpyId());

        try
        {
            remoteEventSink.unregisterSpy(spy.getSpyId());
        }
        catch (InvalidSpyException e)
        {
            // InvalidSpyException means the agent no longer knows the spy; this counts as done,
            // and onUnregistered still runs. Other exceptions propagate and skip onUnregistered.
            logger.info("Unregister spy on Agent failed: Spy {} was already removed", spy.getSpyId());
        }
        spy.onUnregistered();
    }

    private void addTechDomain(int techDomainId, AbstractRemoteTechDomain techDomain)
    {
        techDomains.put(techDomainId, techDomain);
    }

    private AbstractRemoteTechDomain removeTechDomain(int techDomainId)
    {
        return techDomains.remove(techDomainId);
    }

    private void addSpy(int spyId, AbstractRemoteSpy spy)
    {
        spies.put(spyId, spy);
    }

    private AbstractRemoteSpy removeSpy(int spyId)
    {
        return spies.remove(spyId);
    }

    private Set<Map.Entry<Integer, AbstractRemoteSpy>> getAllSpies()
    {
        // Make a copy to prevent concurrent modification exception
        HashSet<Map.Entry<Integer, AbstractRemoteSpy>> allSpies = new HashSet<Map.Entry<Integer, AbstractRemoteSpy>>(spies.entrySet());
        return allSpies;
    }

    /**
     * Unloads the root's sub techdomains if the root is known, then always disconnects the device.
     * Returns whether the root techdomain was known.
     */
    private boolean removeTechDomainsAndDisconnect(IRemoteDevice remoteDevice)
    {
        AbstractRemoteTechDomain rootTechDomain = getTechDomain(remoteDevice.getRootTechDomainId());
        if (rootTechDomain != null)
        {
            rootTechDomain.unloadSubTechDomains();
        }

        remoteDevice.disconnect();

        // Return false if the rootTechDomain is null, i.e. the techdomain was never actually there
        return rootTechDomain != null;
    }
}
