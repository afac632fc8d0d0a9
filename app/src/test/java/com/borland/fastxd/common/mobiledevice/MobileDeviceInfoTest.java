/*
 * Checks how a mobile device is described: its minimal connection string, its unique key, its
 * readable name and its JSON form. It also checks how the remote info service locations are saved
 * to and loaded from files, in the current format and in the legacy Properties XML form. Before
 * all tests, user.home and the preferences root are pointed at one temporary directory, and the
 * configuration directory is created below it. The files of the remote-locations tests are written
 * there as well, and user.home is set back after all tests.
 */
package com.borland.fastxd.common.mobiledevice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.RemoteInfoService;
import com.borland.util.ConfigLocationUtil;
import com.borland.util.MachineInfo;
import com.borland.util.OperatingSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Mobile device identity (connection string, unique key, JSON) and the remote-locations
 * file, with the user's configuration directory below a temporary user.home.
 */
class MobileDeviceInfoTest {

	/**
	 * The real home directory is kept so that it can be restored after all tests.
	 */
	private static String sUserHome;
	private static Path sHome;

	@BeforeAll
	static void useTemporaryHome() throws Exception {
		sUserHome = System.getProperty("user.home");
		sHome = Files.createTempDirectory("testagent-home");
		System.setProperty("user.home", sHome.toString());
		System.setProperty("java.util.prefs.userRoot", sHome.toString());
		// The configuration directory is computed after user.home has changed, so it lies below
		// the temporary home.
		new File(ConfigLocationUtil.getCurrentUserConfigDirectory()).mkdirs();
	}

	@AfterAll
	static void restoreHome() {
		System.setProperty("user.home", sUserHome);
	}

	@Test
	void deviceIdentityAndJson() throws Exception {
		// The last argument false marks the device as not physical; its udid emulator-5554 makes
		// the readable name "Pixel Emulator".
		MobileDeviceInfo emulator = MobileDeviceInfo.getMobileDeviceInfo(OperatingSystem.Android, "9", "Pixel", "emulator-5554", false);
		emulator.setOrUpdateHost(new MachineInfo("lab1:4444"));
		// The minimal connection string leaves out the version and the udid but keeps the host,
		// while the unique key uses the udid in place of the device name.
		assertEquals("deviceName=Pixel;platformName=Android;host=lab1:4444", emulator.getMinimalConnectionString());
		assertEquals("platformName=Android;udid=emulator-5554;host=lab1:4444", new UniqueDeviceKeyBuilder(emulator).getUniqueDeviceKey());
		assertEquals("Pixel Emulator", emulator.getReadableDeviceName());

		// an Android device that is neither physical nor an emulator says so; an iOS simulator is
		// told apart by name and version
		MobileDeviceInfo virtual = MobileDeviceInfo.getMobileDeviceInfo(OperatingSystem.Android, "9", "Cloud", "c1", false);
		// With no host set, the string has no host entry at all.
		assertEquals("deviceName=Cloud;platformName=Android;isPhysicalDevice=false", virtual.getMinimalConnectionString());
		MobileDeviceInfo simulator = MobileDeviceInfo.getMobileDeviceInfoForIOSSimulator("16.4", "iPhone 14");
		assertEquals("deviceName=iPhone 14;platformName=iOS;platformVersion=16.4;isSimulator=true", simulator.getMinimalConnectionString());
		// Without a udid, the simulator's key uses its name and version, and it ends with an empty
		// host.
		assertEquals("platformName=iOS;deviceName=iPhone 14;platformVersion=16.4;host=", new UniqueDeviceKeyBuilder(simulator).getUniqueDeviceKey());

		MobileDeviceInfoSerializer serializer = new MobileDeviceInfoSerializer();
		MobileDeviceInfo phone = MobileDeviceInfo.getMobileDeviceInfo(OperatingSystem.iOS, "17.1", "iPhone", "00008", true);
		String json = serializer.toJson(phone);
		// Only the start is compared, which fixes the order deviceName, platformName,
		// platformVersion, isPhysicalDevice, udid; the JSON is also the failure message.
		assertTrue(json.startsWith("{\"deviceName\":\"iPhone\",\"platformName\":\"iOS\",\"platformVersion\":\"17.1\",\"isPhysicalDevice\":true,\"udid\":\"00008\""), json);
		MobileDeviceInfo read = serializer.jsonToObject(json);
		// Reading and writing again must give an equal device and exactly the same JSON.
		assertEquals(phone, read);
		assertEquals(json, serializer.toJson(read));
		// Lists use the same format; the same device twice yields two equal entries.
		List<MobileDeviceInfo> list = serializer.jsonToList(serializer.toJson(Arrays.asList(phone, phone)));
		assertEquals(Arrays.asList(phone, phone), list);
		// the platform name is read ignoring case
		assertEquals(OperatingSystem.Android, serializer.jsonToObject("{\"platformName\":\"android\",\"deviceName\":\"x\"}").getOperatingSystem());
	}

	@Test
	void remoteLocationsAreSavedAndLoaded() throws Exception {
		RemoteLocationsSerializer serializer = new RemoteLocationsSerializer();
		File file = sHome.resolve("locations/remote.xml").toFile();
		List<RemoteInfoService> services = Arrays.asList(new RemoteInfoService("lab", new URI("http://lab1:22901"), true),
				new RemoteInfoService("old", new URI("http://lab2:22901"), false));
		// Both entries are saved, and the enabled flag of each must come back unchanged.
		serializer.saveRemoteInfoServices(file, services);
		// the saved location is remembered, so loading without a file reads it
		assertEquals(file.getAbsoluteFile(), serializer.getPropertiesFile());
		List<RemoteInfoService> loaded = serializer.loadRemoteInfoServices();
		assertEquals(2, loaded.size());
		assertEquals("lab", loaded.get(0).getName());
		assertEquals(new URI("http://lab1:22901"), loaded.get(0).getURI());
		assertTrue(loaded.get(0).isEnabled());
		assertFalse(loaded.get(1).isEnabled());

		// the legacy form: a Properties XML file of name=uri entries, all enabled
		File legacy = sHome.resolve("legacy.xml").toFile();
		Properties properties = new Properties();
		properties.setProperty("device lab", "http://lab3:22901");
		try (OutputStream stream = new FileOutputStream(legacy)) {
			properties.storeToXML(stream, null);
		}
		List<RemoteInfoService> legacyLoaded = serializer.loadRemoteInfoServices(legacy);
		assertEquals(1, legacyLoaded.size());
		assertEquals("device lab", legacyLoaded.get(0).getName());
		assertEquals(new URI("http://lab3:22901"), legacyLoaded.get(0).getURI());
		assertTrue(legacyLoaded.get(0).isEnabled());

		// saving to the default file clears the remembered location
		serializer.saveRemoteInfoServices(null, services.subList(0, 1));
		// The default file now holds one entry and lies below the temporary home, because
		// user.home was redirected before all tests.
		assertEquals(null, serializer.getPropertiesFile());
		assertEquals(1, serializer.loadRemoteInfoServices().size());
	}

	@Test
	void badRemoteLocationsFiles() throws Exception {
		RemoteLocationsSerializer serializer = new RemoteLocationsSerializer();
		// A missing file is reported as FileNotFoundException, not wrapped.
		assertThrows(FileNotFoundException.class, () -> serializer.loadRemoteInfoServices(sHome.resolve("missing.xml").toFile()));
		File broken = sHome.resolve("broken.xml").toFile();
		// This entry has a name but no uri, so the load fails with a message naming the file's
		// absolute path.
		Files.writeString(broken.toPath(), "<remoteInfoServices><remoteInfoService name='x'/></remoteInfoServices>");
		RuntimeException e = assertThrows(RuntimeException.class, () -> serializer.loadRemoteInfoServices(broken));
		assertEquals("The remote locations file '" + broken.getAbsolutePath() + "' is invalid.", e.getMessage());
	}
}
