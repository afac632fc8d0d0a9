package com.borland.fastxd.common.mobiledevice;

import com.borland.util.KnownCapability;
import com.borland.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <b>Description</b>: Utility for creating a key of format
 * "name1=value1;name2=value2" from the device's capabilities,
 * which is unique per device
 */
public class UniqueDeviceKeyBuilder {
    private static final String WEBDRIVER_SERVER_KEY = "WEBDRIVER_SERVER";

    private final MobileDeviceInfo deviceInfo;

    public UniqueDeviceKeyBuilder(MobileDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getUniqueDeviceKey() {
        // LinkedHashMap keeps insertion order, so the same device always yields the same key
        // string; reordering these puts changes every key.
        final Map<String, String> map = new LinkedHashMap<>();

        map.put(KnownCapability.PLATFORM_NAME.getCapabilityName(), deviceInfo.getOperatingSystem().toString());

        // Simulators are told apart by name and version, other devices by their device id.
        if (deviceInfo.isIOSSimulator()) {
            // for ios simulators we need to provide simulator name and version
            map.put(KnownCapability.DEVICE_NAME.getCapabilityName(), deviceInfo.getDeviceName());
            map.put(KnownCapability.PLATFORM_VERSION.getCapabilityName(), deviceInfo.getPlatformVersion());
        } else {
            map.put(KnownCapability.UDID.getCapabilityName(), deviceInfo.getDeviceId());
        }

        // Non-physical devices add the host name, so identical emulators on different hosts get
        // distinct keys.
        if (!deviceInfo.isPhysicalDevice()) {
            // for non-physical devices we also need to provide host here
            map.put(KnownCapability.HOST.getCapabilityName(), deviceInfo.getHost().getHost());
        }

        // The check is on the URL string but the value comes from getWebDriverServer, so both must
        // describe the same server.
        if (!StringUtils.isNullOrEmpty(deviceInfo.getWebDriverServerUrl())) {
            // devices with the same parameters may be attached to different WebDriver servers
            map.put(WEBDRIVER_SERVER_KEY, deviceInfo.getWebDriverServer().getHost());
        }

        final StringBuilder uniqueDeviceKeyBuilder = new StringBuilder();

        // Example: platform iOS and udid abc on a physical device give
        // "platformName=iOS;udid=abc", using the capability names; values are not escaped, so a
        // ';' or '=' inside a value is not distinguishable.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (uniqueDeviceKeyBuilder.length() > 0) {
                uniqueDeviceKeyBuilder.append(";");
            }
            uniqueDeviceKeyBuilder.append(entry.getKey());
            uniqueDeviceKeyBuilder.append("=");
            uniqueDeviceKeyBuilder.append(entry.getValue());
        }

        return uniqueDeviceKeyBuilder.toString();
    }
}
