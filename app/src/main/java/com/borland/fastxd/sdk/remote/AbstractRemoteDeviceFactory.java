package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.mobiledevice.IRemoteDevice;
import com.borland.fastxd.sdk.common.types.ClientSessionId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public abstract class AbstractRemoteDeviceFactory<T extends IRemoteDevice> {

	/**
	 * This is a plain HashMap with no synchronization, so concurrent callers must not use the
	 * factory at the same time.
	 */
	private Map<ClientSessionId, List<T>> deviceCache = new HashMap<>();

	/**
	 * Check if driver caching is enabled
	 * @return true if feature is enabled
	 */
	public abstract boolean isDriverCachingEnabled();

	/**
	 * Check if device for the specified clientSessionId and deviceId can be found in cache 
	 * @param clientSessionId session ID to match
	 * @param deviceId deviceId to match
	 * @return matching device or null if not found
	 */
	public T getExistingCachedDevice(ClientSessionId clientSessionId, String deviceId) {
		List<T> cachedDevices = getCachedDevices(clientSessionId);
		// A cached device that can no longer be used for testing is skipped but kept in the cache.
		// deviceId must not be null.
		return cachedDevices.stream()
			.filter(device -> deviceId.equals(device.getDeviceId()) && device.canBeUsedForTesting())
			.findFirst()
			.orElse(null);
	}

	/**
	 * Get matching device (if caching is enabled) or create a new instance.
	 * @param clientSessionId session ID to match
	 * @param deviceId deviceId to match
	 * @param deviceCreator creator to instantiate the new device
	 * @return existing or new device instance
	 */
	public T getOrCreateDevice(ClientSessionId clientSessionId, String deviceId, Supplier<T> deviceCreator) {
		if (isDriverCachingEnabled()) {
			T existingCachedDevice = getExistingCachedDevice(clientSessionId, deviceId);
			if (existingCachedDevice != null) {
				return existingCachedDevice;
			} else {
				// Only devices created while caching is on are marked for driver caching and
				// stored. When caching is off, a new device is returned on every call and nothing
				// is cached.
				T result = deviceCreator.get();
				result.enableDriverCaching();
				getCachedDevices(clientSessionId).add(result);
				return result;
			}
		} else {
			return deviceCreator.get();
		}
	}

	/**
	 * Get all cached devices for the specified clientSessionId
	 * @param clientSessionId Session ID to match 
	 * @return list of cached devices or empty new list
	 */
	private List<T> getCachedDevices(ClientSessionId clientSessionId) {
		// This creates and stores an empty list on first access, so even a lookup that finds
		// nothing leaves an entry for the session.
		if (!deviceCache.containsKey(clientSessionId)) {
			deviceCache.put(clientSessionId, new ArrayList<>());
		}
		return deviceCache.get(clientSessionId);
	}

	public void shutdown() {
		// This only drops the cache entries; the devices themselves are not shut down here.
		deviceCache.clear();
	}

	protected List<T> getAllCachedDevices() {
		return deviceCache.values().stream()
			.flatMap(Collection::stream)
			.collect(Collectors.toList());
	}
}
