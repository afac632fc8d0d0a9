/*
 * Describes a mobile device, simulator, emulator or remote desktop browser target, and turns it
 * into a minimal connection string built from KnownCapability key/value pairs. Instances come from
 * the static factories or from Jackson, which uses the protected no-arg constructor and
 * setPlatformName to turn the platformName JSON text into an OperatingSystem.
 * getMinimalConnectionString picks one of three layouts: one for mobile platforms, one for devices
 * whose WebDriver server URL holds "type=SRF", and one for everything else. The host set through
 * setOrUpdateHost and the WebDriver server URL both feed that string and also take part in equals
 * and hashCode.
 */
package com.borland.fastxd.common.mobiledevice;

import com.borland.util.EditionUtil;
import com.borland.util.KnownCapability;
import com.borland.util.MachineInfo;
import com.borland.util.NullCheck;
import com.borland.util.OperatingSystem;
import com.borland.util.RemoteDeviceConnectionStringParser;
import com.borland.util.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unknown JSON properties are ignored on read, and written properties follow this order. label
 * comes from getLabel, so it is written out but on read falls under the ignored unknown
 * properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "deviceName", "platformName", "platformVersion", "isPhysicalDevice", "udid", "label",
		"deviceWebViewVersion", "deviceState" })
public class MobileDeviceInfo implements IDeviceInfo {

	// Prefix of a udid that hasEmulatorDeviceId treats as an Android emulator.
	public static String ANDROID_EMULATOR = "emulator";

	private String deviceName;

	@JsonProperty("udid")
	private String udid;

	@JsonIgnore
	private OperatingSystem platformName;

	@JsonIgnore
	private String remoteLocationName;

	// Starts as MachineInfo.EMPTY rather than null, because getMinimalConnectionString, equals and
	// hashCode call methods on the host without a null check.
	private MachineInfo host = MachineInfo.EMPTY;

	@JsonProperty
	public String getPlatformName() {
		// Written as the enum constant name; platformName must be set first, or name() throws a
		// NullPointerException.
		return platformName.name();
	}

	protected void setPlatformName(String name) {
		// A null or empty name leaves the current value unchanged.
		if (!StringUtils.isNullOrEmpty(name)) {
			this.platformName = OperatingSystem.caseInsensitiveValueOf(name);
		}
	}

	private String platformVersion;

	@JsonProperty("isPhysicalDevice")
	private boolean isPhysicalDevice;

	private String deviceWebViewVersion;

	private DeviceState deviceState;

	private String webDriverServerUrl;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String userName;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String password;

	private MobileDeviceInfo(String deviceName, OperatingSystem operatingSystem, String platformVersion,
			boolean isPhysicalDevice, String udid) {
		this.deviceName = deviceName;
		this.platformName = operatingSystem;
		this.platformVersion = platformVersion;
		this.udid = udid;
		this.isPhysicalDevice = isPhysicalDevice;
		// New devices start AVAILABLE. The URL starts as an empty string, so the type=MC and
		// type=SRF checks return false.
		this.deviceState = new DeviceState(TestState.AVAILABLE, null, null, null);
		this.webDriverServerUrl = "";
	}

	// Used for JSON reads; apart from host, every field stays at its default unless the JSON
	// supplies it, so deviceState and webDriverServerUrl can be null here.
	protected MobileDeviceInfo() {
	}

	@Override
	@JsonIgnore
	public OperatingSystem getOperatingSystem() {
		return this.platformName;
	}

	public String getLabel() {
		// The label is the connection string, so the connection string is also written to JSON.
		return String.format("%s", getMinimalConnectionString());
	}

	@Override
	public String getDeviceName() {
		return deviceName;
	}

	@Override
	@JsonIgnore
	public String getDeviceId() {
		return udid;
	}

	public void setDeviceWebViewVersion(String deviceWebViewVersion) {
		this.deviceWebViewVersion = deviceWebViewVersion;
	}

	/**
	 * Returns the device's WebView version.
	 * @return a string.
	 */
	public String getDeviceWebViewVersion() {
		return deviceWebViewVersion;
	}

	public DeviceState getDeviceState() {
		return deviceState;
	}

	public void setDeviceState(DeviceState deviceState) {
		this.deviceState = deviceState;
	}

	@Override
	@JsonIgnore
	public MachineInfo getHost() {
		return host;
	}

	@JsonIgnore
	public void setOrUpdateHost(MachineInfo machineInfo) {
		// equals and getMinimalConnectionString call methods on the host without a null check, so
		// the value is passed through NullCheck.checkNotNull.
		this.host = NullCheck.checkNotNull(machineInfo);
	}

	/**
	 * Gets the WebDriver Server built from the WebDriver server URL.
	 * @return MachineInfo containing the WebDriver Server's host and port.
	 */
	@JsonIgnore
	public MachineInfo getWebDriverServer() {
		// Builds a new MachineInfo from the URL on each call;
		// isPlatformVersionNeededInConnectionString asks it whether the server exists.
		return new MachineInfo(webDriverServerUrl);
	}

	/**
	 * Returns the URL of the WebDriver server. This value includes a possible
	 * ?type=XX suffix.
	 * @return String containing the WebDriver server URL.
	 */
	public String getWebDriverServerUrl() {
		return webDriverServerUrl;
	}

	public void setWebDriverServerUrl(String webDriverServerUrl) {
		this.webDriverServerUrl = webDriverServerUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return getMinimalConnectionString();
	}

	/**
	 * Returns a minimal connection string describing this device.
	 * @return a minimal connection string.
	 */
	@Override
	@JsonIgnore
	public String getMinimalConnectionString() {
		// LinkedHashMap keeps insertion order, so the parser receives the capabilities in the
		// order they are put here.
		Map<KnownCapability, String> parts = new LinkedHashMap<KnownCapability, String>();

		if (this.platformName.isMobile()) {
			parts.put(KnownCapability.DEVICE_NAME, deviceName);
			parts.put(KnownCapability.PLATFORM_NAME, platformName.name());

			if (isPlatformVersionNeededInConnectionString()) {
				parts.put(KnownCapability.PLATFORM_VERSION, platformVersion);
			}

			if (platformName == OperatingSystem.Android) {
				// An Android device gets isPhysicalDevice=false only when it is not physical and
				// its udid lacks the emulator prefix. For example, a non-physical device with udid
				// "emulator-5554" adds nothing, while one with udid "abc" adds false.
				if (!hasEmulatorDeviceId() && !isPhysicalDevice()) {
					parts.put(KnownCapability.IS_PHYSICAL_DEVICE, Boolean.toString(false));
				}
			} else if (isIOSSimulator()) {
				parts.put(KnownCapability.IS_SIMULATOR, Boolean.toString(true));
			}

			parts.put(KnownCapability.HOST, getHost().getHost());

			// Credentials are added only for devices whose URL holds type=MC or type=SRF, and only
			// the ones that are set.
			if (isMobileCenterDevice()) {
				if (userName != null) {
					parts.put(KnownCapability.USERNAME, userName);
				}
				if (password != null) {
					parts.put(KnownCapability.PASSWORD, password);
				}
			}

			// the device id is only added in the Silk WebDriver edition
			if (EditionUtil.isSilkWebDriver() && StringUtils.isNotEmpty(getDeviceId())) {
				parts.put(KnownCapability.DEVICE_ID, getDeviceId());
			}
		} else if (isStormRunnerFunctionalDevice()) {
			// Reached only for non-mobile platforms. The ?type=SRF marker is cut from the URL, so
			// "X?type=SRF" becomes "X". userName and password serve here as the client id and
			// secret.
			parts.put(KnownCapability.HOST, getWebDriverServerUrl().replace("?type=SRF", ""));
			parts.put(KnownCapability.SRF_CLIENT_ID, userName);
			parts.put(KnownCapability.SRF_CLIENT_SECRET, password);
			parts.put(KnownCapability.SRF_PLATFORM, buildSrfPlatformString());
			parts.put(KnownCapability.SRF_BROWSER_VERSION, getDeviceWebViewVersion());
		} else {
			// Other desktop targets need only the host and the platform name.
			parts.put(KnownCapability.HOST, getHost().getHost());
			parts.put(KnownCapability.PLATFORM_NAME, platformName.name());
		}
		String result = RemoteDeviceConnectionStringParser.createConnectionStringAndIgnoreEmptyValues(parts);
		return result;
	}

	private String buildSrfPlatformString() {
		// Joins the name and version with a space; string concatenation turns a null version into
		// the text "null".
		return platformName.name() + " " + platformVersion;
	}

	private boolean hasEmulatorDeviceId() {
		// The empty check runs first, so startsWith never runs on a null udid.
		return !StringUtils.isNullOrEmpty(udid) && udid.startsWith(ANDROID_EMULATOR);
	}

	private boolean isPlatformVersionNeededInConnectionString() {
		// The version is included for iOS simulators, or when either the host or the WebDriver
		// server reports an existing WebDriver server.
		return isIOSSimulator() || getHost().isExistingWebDriverServer()
				|| getWebDriverServer().isExistingWebDriverServer();
	}

	@Override
	public String getPlatformVersion() {
		return platformVersion;
	}

	public static MobileDeviceInfo getMobileDeviceInfo(OperatingSystem operatingSystem, String operatingSystemVersion,
			String deviceName, String deviceId, boolean isPhysicalDevice) {
		return new MobileDeviceInfo(deviceName, operatingSystem, operatingSystemVersion, isPhysicalDevice, deviceId);
	}

	public static MobileDeviceInfo getMobileDeviceInfoForIOSSimulator(String operatingSystemVersion, String deviceName) {
		// No udid and not physical, so isIOSSimulator returns true for the result.
		return new MobileDeviceInfo(deviceName, OperatingSystem.iOS, operatingSystemVersion, false, null);
	}

	public static MobileDeviceInfo getMobileDeviceInfoForRemoteDesktopBrowser(OperatingSystem operatingSystem,
			String operatingSystemVersion) {
		// Desktop browsers have no device name or id, so both are empty strings.
		return getMobileDeviceInfo(operatingSystem, operatingSystemVersion, "", "", false);
	}

	@JsonIgnore
	public String getRemoteLocationName() {
		return remoteLocationName;
	}

	@JsonIgnore
	public void setRemoteLocation(String locationName) {
		this.remoteLocationName = locationName;
	}

	@Override
	@JsonIgnore
	public boolean isPhysicalDevice() {
		return isPhysicalDevice;
	}

	@JsonIgnore
	public boolean isIOSSimulator() {
		return !isPhysicalDevice() && getOperatingSystem() == OperatingSystem.iOS;
	}

	@JsonIgnore
	public String getUdid() {
		return udid;
	}

	protected void setUdid(String udid) {
		this.udid = udid;
	}

	@JsonIgnore
	public boolean isMobileCenterDevice() {
		// Devices marked type=SRF also count here, so the credential step in the mobile branch
		// covers them as well.
		if (webDriverServerUrl != null)
			return webDriverServerUrl.contains("type=MC") || isStormRunnerFunctionalDevice();
		return false;
	}

	@JsonIgnore
	public boolean isStormRunnerFunctionalDevice() {
		if (webDriverServerUrl != null)
			return webDriverServerUrl.contains("type=SRF");
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares, so equal objects hash alike.
		// deviceState, webViewVersion, credentials and remote location are in neither. 1231 and
		// 1237 are the values Boolean.hashCode gives.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((deviceName == null) ? 0 : deviceName.hashCode());
		result = prime * result + getHost().hashCode();
		result = prime * result + (isPhysicalDevice ? 1231 : 1237);
		result = prime * result + ((platformName == null) ? 0 : platformName.hashCode());
		result = prime * result + ((platformVersion == null) ? 0 : platformVersion.hashCode());
		result = prime * result + ((udid == null) ? 0 : udid.hashCode());
		result = prime * result + ((webDriverServerUrl == null) ? 0 : webDriverServerUrl.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a plain
		// MobileDeviceInfo.
		if (getClass() != obj.getClass())
			return false;
		MobileDeviceInfo other = (MobileDeviceInfo) obj;
		if (deviceName == null) {
			if (other.deviceName != null)
				return false;
		} else if (!deviceName.equals(other.deviceName))
			return false;
		if (!getHost().equals(other.getHost()))
			return false;
		if (webDriverServerUrl == null) {
			if (other.webDriverServerUrl != null)
				return false;
		} else if (!webDriverServerUrl.equals(other.webDriverServerUrl))
			return false;
		if (isPhysicalDevice != other.isPhysicalDevice)
			return false;
		// Enum constants compare by identity.
		if (platformName != other.platformName)
			return false;
		if (platformVersion == null) {
			if (other.platformVersion != null)
				return false;
		} else if (!platformVersion.equals(other.platformVersion))
			return false;
		if (udid == null) {
			if (other.udid != null)
				return false;
		} else if (!udid.equals(other.udid))
			return false;
		return true;
	}

	@JsonIgnore
	public String getReadableDeviceName() {
		// For example, a non-physical Android device named "Pixel" reads "Pixel Emulator".
		// Physical devices and other platforms keep the plain name.
		if (!isPhysicalDevice()) {
			if (getOperatingSystem() == OperatingSystem.Android) {
				return getDeviceName() + " Emulator";
			}
			if (getOperatingSystem() == OperatingSystem.iOS) {
				return getDeviceName() + " Simulator";
			}
		}

		return getDeviceName();
	}
}
