package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.mobiledevice.IRemoteDevice;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.basecomm.types.TypedNamedValueAccessor;
import com.borland.fastxd.sdk.common.remote.RemoteApplicationConfiguration;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.fastxd.sdk.common.types.Severity;
import com.borland.util.ConnectionString;
import com.borland.util.OperatingSystem;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

/**
 * Represents a client application.<br>
 * Clients can be uniquely identified via their session ID.
 *
 * @param <TTechDomain> The type of the tech domain representing the client.
 * @param <TSpy> The type of the spy used on this client.
 */
public abstract class AbstractRemoteApplication<TTechDomain extends AbstractRemoteTechDomain<TSpy>, TSpy extends AbstractRemoteSpy> implements IRemoteApplication, IRemoteTrueLogWriter {

	public static final TypedNamedValueAccessor<INativeService> TD_LINK_NATIVE_SERVICE = new TypedNamedValueAccessor<>("nativeService");
	public static final TypedNamedValueAccessor<BrowserInfo> TD_LINK_BROWSER_INFO = new TypedNamedValueAccessor<>("browserInfo");
	public static final TypedNamedValueAccessor<String> TD_LINK_CONNECTION_STRING = new TypedNamedValueAccessor<>("connectionString");

	protected final Logger logger;
	private final ClientSessionId clientSessionId;
	private final IRemoteEventSink remoteEventSink;
	private final List<IRemoteDevice> devices = new ArrayList<>();
	protected final RemoteSpyTechDomainManager spyTechDomainManager;

	public AbstractRemoteApplication(
			ClientSessionId clientSessionId,
			IRemoteEventSink remoteEventSink,
			RemoteSpyTechDomainManager spyTechDomainManager) {

		this.logger = new ClientSessionIdAwareLogger(getClass(), clientSessionId);
		this.clientSessionId = clientSessionId;
		this.remoteEventSink = remoteEventSink;
		this.spyTechDomainManager = spyTechDomainManager;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [client session=" + clientSessionId + "]";
	}

	/**
	 * The session ID representing this client.
	 */
	public ClientSessionId getClientSessionId() {
		return clientSessionId;
	}

	/**
	 * Returns a copy of the list of devices used on this client.
	 * Not null.
	 */
	public List<IRemoteDevice> getDevices() {
		synchronized (devices) {
			return new ArrayList<>(devices);
		}
	}

	/**
	 * For each of the devices hooked to this application
	 * checks if device matches at least one of the application configurations.
	 * If so, remove device from current application, and add to {@code destApplication}.
	 * @param destApplication - application to add device to.
	 * @param applicationConfigurations - App configs to test for.
	 */
	@Override
	public void transferMatchingDevices(IRemoteApplication destApplication, Set<RemoteApplicationConfiguration> applicationConfigurations) {

		// This iterates over a copy from getDevices(), so devices can be removed from this list
		// inside the loop without a ConcurrentModificationException.
		for (IRemoteDevice device : getDevices()) {
			if (matchesApplicationConfigurations(device, applicationConfigurations)) {
				logger.info("Move device {} from {} to {}", device, this, destApplication);

				// This cast assumes the destination is also an AbstractRemoteApplication. Any
				// other IRemoteApplication throws ClassCastException once a device matches.
				AbstractRemoteApplication typedDestApplication = (AbstractRemoteApplication)destApplication;
				// The two lists are locked one after the other, never together, so a transfer in
				// the opposite direction cannot deadlock. A reader in between may briefly see the
				// device in neither list.
				synchronized (devices) {
					devices.remove(device);
				}

				synchronized (typedDestApplication.devices) {
					typedDestApplication.devices.add(device);
				}
			}
		}
	}

	/**
	 * Adds a device to this client.
	 *
	 * @param device The device to register.
	 */
	protected void addDevice(IRemoteDevice device) {
		// The list is updated before the event sink is notified, so the sink never hears about a
		// device that getDevices() does not yet return.
		synchronized (devices) {
			devices.add(device);
		}
		getEventSink().addDevice(device, this);
	}

	/**
	 * Removes a device from this client.
	 *
	 * @param device The device to remove.
	 */
	public void removeDevice(IRemoteDevice device) {
		synchronized (devices) {
			devices.remove(device);
		}
		// Disconnecting removes the device's root tech domain, and this happens even when the
		// device was not in the list.
		disconnectDevice(device);

		// A failure to notify the agent is only logged, so removal from this client and the
		// disconnect still take effect.
		try {
			getEventSink().removeDevice(device);
		} catch (Exception ex) {
			logger.warn("Failed to remove device on agent: {}", ex.getMessage());
		}
	}

	/**
	 * Removes all devices that cannot be used for testing anymore.
	 */
	@Override
	public void removeDeadDevices() {
		// removeDevice changes the list, so the loop runs over the copy from getDevices().
		for (IRemoteDevice device : getDevices()) {
			if (!device.canBeUsedForTesting()) {
				logger.info("Removing dead device: '{}', device id: '{}'", device, device.getDeviceId());
				removeDevice(device);
			}
		}
	}

	/**
	 *
	 * @return The IRemoteEventSink of this object.
	 */
	public IRemoteEventSink getEventSink() {
		return remoteEventSink;
	}

	/**
	 * For the given tech domain ID, returns the technology domain instance.
	 *
	 * @param techDomainId The ID of the technology domain to get.
	 * @return The technology domain with the given ID.
	 */
	public TTechDomain getTechDomain(int techDomainId) {
		// This is an unchecked cast. A tech domain of another type only fails at the caller's use
		// site, and an unknown id passes through whatever the manager returns.
		return (TTechDomain)spyTechDomainManager.getTechDomain(techDomainId);
	}

	/**
	 * For the given spy ID, returns the spy instance.
	 *
	 * @param spyId The ID of the spy to get.
	 * @return The spy with the given ID.
	 */
	public TSpy getSpy(int spyId) {
		return (TSpy)spyTechDomainManager.getSpy(spyId);
	}

	/**
	 * Returns a new spy id.
	 *
	 * @return new spy id.
	 */
	public int getNextSpyId() {
		return getEventSink().getNextSpyId();
	}

	/**
	 * Registers the given spy on the agent.
	 *
	 * @param spy The spy to register.
	 */
	public void registerSpyOnAgent(TSpy spy) {
		spyTechDomainManager.registerSpyOnAgent(spy);
	}

	/**
	 * Unregisters the given spy from the agent.
	 *
	 * @param spy The spy to unregister.
	 */
	public void unregisterSpyOnAgent(TSpy spy) {
		spyTechDomainManager.unregisterSpyOnAgent(spy);
	}

	/**
	 * Registers the given tech domain on the agent.
	 *
	 * @param techDomain The tech domain to register.
	 * @param operatingSystem The operating system of the tech domain.
	 * @param deviceId The ID of the device of the tech domain.
	 * @return the result of the registration
	 */
	public boolean registerTechDomainOnAgent(TTechDomain techDomain, OperatingSystem operatingSystem, String deviceId) {
		return spyTechDomainManager.registerTechDomainOnAgent(techDomain, operatingSystem, deviceId);
	}
	
	/**
	 * Removes the specified root tech domain from this client and unregisters it on the agent.
	 *
	 * @param rootTechDomainId The root tech domain ID to unregister.
	 */
	@Override
	public void onUnload(int rootTechDomainId) {
		// The root tech domain is removed locally before it is unregistered on the agent.
		spyTechDomainManager.removeRootTechDomain(rootTechDomainId);
		spyTechDomainManager.unregisterTechDomainOnAgent(rootTechDomainId);
	}

	/**
	 * Disconnect a device.
	 *
	 * @param device The device to disconnect.
	 */
	public void disconnectDevice(IRemoteDevice device) {
		spyTechDomainManager.removeRootTechDomain(device);
	}

	@Override
	public void consolidateDevices(Set<RemoteApplicationConfiguration> applicationConfigurations) {
		// Dead devices are removed first, so the configuration check only looks at devices still
		// usable for testing.
		removeDeadDevices();
		removeUnhookedDevices(applicationConfigurations);
	}

	private void removeUnhookedDevices(Set<RemoteApplicationConfiguration> applicationConfigurations) {
		for (IRemoteDevice device : getDevices()) {
			if (!matchesApplicationConfigurations(device, applicationConfigurations)) {
				removeDevice(device);
			}
		}
	}

	protected boolean matchesApplicationConfigurations(IRemoteDevice device,
			Set<RemoteApplicationConfiguration> applicationConfigurations) {

		for (RemoteApplicationConfiguration applicationConfiguration : applicationConfigurations) {
			if (isSameDevice(device, applicationConfiguration)
					&& isSameAUT(device, applicationConfiguration.getConnectionString(), applicationConfiguration.getBrowserType())) {
				return true;
			}
		}
		return false;
	}

	private boolean isSameDevice(IRemoteDevice device, RemoteApplicationConfiguration applicationConfiguration) {
		return new ConnectionStringMatcher().matchesMobileDevice(
				applicationConfiguration.getConnectionString(),
				device.getDeviceInfo());
	}

	/**
	 * The base check only compares browser types, and the connection string is ignored here. Both
	 * a null device browser type and a null configured type compare equal.
	 */
	protected boolean isSameAUT(IRemoteDevice hookedDevice, ConnectionString connectionStringFromAppConfig,
			BrowserType browserTypeFromAppConfig) {
		return hookedDevice.getBrowserType() == browserTypeFromAppConfig;
	}

	/**
	 * Sets the abort listener of this client.
	 *
	 * @param listener The custom listener to use.
	 */
	public void setAbortListener(IRemoteAbortListener listener) {
		getEventSink().setAbortListener(this, listener);
	}

	/**
	 * Clears the abort listener.
	 */
	public void clearAbortListener() {
		getEventSink().clearAbortListener(this);
	}

	/**
	 * Configures the client for screen-cast-enabled invokes.
	 *
	 * @param screencastUrl The screen cast URL of the screen of this client.
	 */
	public void setScreenCastUrl(URL screencastUrl) {
		getEventSink().setScreenCastUrl(this, screencastUrl);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logWarningForInvoke(String message) {
		getEventSink().logWarningForInvoke(this, message);
	}

	@Override
	public void logMessageToAgentLog(Severity severity, String locator, String className, String functionName, Map<String, Object> parameters) {
		getEventSink().logMessageToAgentLog(this, severity, locator, className, functionName, parameters);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logMessage(String message, Severity severity) {
		getEventSink().logMessage(this, severity, message);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logAndDisplayMessage(String message, Severity severity) {
		getEventSink().logAndDisplayMessage(this, severity, message);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDriverQuit() {
		getEventSink().onDriverQuit(this);
	}

	@Override
	public void logBeforeInvoke(String locator, String className, String functionName, Map<String, Object> parameters, Rect elementRect) {
		getEventSink().logBeforeInvoke(this, locator, className, functionName, parameters, elementRect);
	}

	@Override
	public void logInvokeSucceeded() {
		getEventSink().logInvokeSucceeded(this);
	}

	@Override
	public void logInvokeFailed(Throwable cause) {
		getEventSink().logInvokeFailed(this, cause);
	}

	/**
	 * Reports progress to the event sink.
	 *
	 * @param progress The current progress as a string.
	 */
	public void reportProgress(String progress) {
		getEventSink().reportProgress(progress, clientSessionId);
	}
}
