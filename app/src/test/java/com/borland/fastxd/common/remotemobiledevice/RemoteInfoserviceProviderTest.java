/*
 * Each test starts an InfoServiceStandIn and drives one RemoteInfoserviceProvider against it.
 * Setup writes the local version file first, then publishes the service port as a system property.
 * Calls made with MachineInfo.EMPTY, and the desktop browser registry, reach the service through
 * that property. The first test follows a device from listing through reservation, test start,
 * screenshots, uploads and keep-alive to stop. The others cover desktop browsers, free ports,
 * capabilities, address building and the major.minor version check.
 */
package com.borland.fastxd.common.remotemobiledevice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.mobiledevice.DeviceReservationResult;
import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.fastxd.common.mobiledevice.MobileDeviceInfoSerializer;
import com.borland.fastxd.common.mobiledevice.TestState;
import com.borland.fastxd.common.mobiledevice.UniqueDeviceKeyBuilder;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.RemoteInfoService;
import com.borland.fastxd.sdk.common.osspecific.LocalInfoServiceDesktopBrowserRegistry;
import com.borland.stubs.infoservice.InfoServiceStandIn;
import com.borland.util.FileUtils;
import com.borland.util.MachineInfo;
import com.borland.util.OperatingSystem;
import com.borland.util.SystemUtil;
import com.borland.util.VersionInfoProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norberen.silktest.infoservice.client.InfoServicePropertiesRetriever;
import com.norberen.silktest.infoservice.client.InfoserviceException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The info-service client against the stand-in on 127.0.0.1, whose port is handed over by
 * the local info service port setting; the local product version comes from the version info file
 * of a temporary Open Agent home.
 */
class RemoteInfoserviceProviderTest {

	/**
	 * JUnit gives each test a fresh directory. It serves as the Open Agent home and also holds the
	 * app file that is uploaded.
	 */
	@TempDir
	Path mHome;

	private InfoServiceStandIn mService;
	/**
	 * JUnit Jupiter makes a new test instance for each method by default, so each test gets its
	 * own provider.
	 */
	private final RemoteInfoserviceProvider mProvider = new RemoteInfoserviceProvider();

	@BeforeEach
	void startService() throws Exception {
		// The home property points at the temporary directory. The local version 21.0.1 is read
		// from there and compared with the version the service reports.
		System.setProperty(FileUtils.OPEN_AGENT_HOME, mHome.toString());
		Files.writeString(mHome.resolve(VersionInfoProperties.FILE_NAME), "version=21.0.1\n");
		// 21.0.5 shares major.minor 21.0 with the local 21.0.1, so this service is accepted. 4723
		// is the port that reappears in the webdriver URL after startTest.
		mService = new InfoServiceStandIn("21.0.5", 4723);
		System.setProperty(InfoServicePropertiesRetriever.PORT_PROPERTY, String.valueOf(mService.getPort()));
	}

	@AfterEach
	void stopService() {
		// The service is closed before the properties are cleared, so no later test inherits this
		// port or home.
		mService.close();
		System.clearProperty(FileUtils.OPEN_AGENT_HOME);
		System.clearProperty(InfoServicePropertiesRetriever.PORT_PROPERTY);
	}

	/**
	 * The location name "lab" is the one every listed device must report as its remote location
	 * name.
	 */
	private RemoteInfoService location() throws Exception {
		return new RemoteInfoService("lab", new URI("http://127.0.0.1:" + mService.getPort()));
	}

	@Test
	void listReserveStartKeepAliveScreenshotUploadAndStop() throws Exception {
		// The device id "p7" is what the screencast URL ends with further down.
		MobileDeviceInfo pixel = MobileDeviceInfo.getMobileDeviceInfo(OperatingSystem.Android, "13", "Pixel 7", "p7", true);
		mService.setDevicesJson(new MobileDeviceInfoSerializer().toJson(Arrays.asList(pixel)));
		mService.setBrowsersJson(new ObjectMapper().writeValueAsString(Arrays.asList(new BrowserInfo(BrowserType.GoogleChrome, "120.0", null, pixel))));

		// Devices listed from a location come back with their host set to the location's
		// host:port, not to anything inside the JSON.
		List<MobileDeviceInfo> devices = mProvider.getMobileDeviceInfos(location());
		assertEquals(1, devices.size());
		MobileDeviceInfo device = devices.get(0);
		MachineInfo host = new MachineInfo("127.0.0.1:" + mService.getPort());
		assertEquals(host, device.getHost());
		assertEquals("lab", device.getRemoteLocationName());
		List<BrowserInfo> browsers = mProvider.getBrowserInfos(location());
		assertEquals(BrowserType.GoogleChrome, browsers.get(0).getBrowserType());
		assertEquals(host, browsers.get(0).getMobileDevice().getHost());

		assertTrue(mProvider.reserveMobileDevice(device).isReserved());
		// A second reservation of the same device is refused. It reports the device as USED, held
		// by this machine's host name.
		DeviceReservationResult second = mProvider.reserveMobileDevice(device);
		assertFalse(second.isReserved());
		assertEquals(TestState.USED, second.getDeviceState().getTestState());
		assertEquals(SystemUtil.getHostNameForLocalHost(), second.getDeviceState().getHost());
		assertEquals("http://127.0.0.1:" + mService.getPort() + "/screencast/p7", mProvider.startScreencast(device).getScreencastUrl().toString());

		// This key identifies the running test in each later call: startTest, the screenshot
		// calls, stopTest and the keep-alive count.
		String key = new UniqueDeviceKeyBuilder(device).getUniqueDeviceKey();
		StartTestResult started = mProvider.startTest(ServerKind.APPIUM, key, device, null, true);
		// The webdriver URL uses the port 4723 given to the service, not the service's own HTTP
		// port.
		assertEquals("http://127.0.0.1:4723/wd/hub", started.getWebdriverServerUrlHandledByInfoService().toString());
		assertEquals(Arrays.asList(key), mService.getStartedTests());

		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		// The image is 3 by 2 with one red pixel at (1, 1). getRGB also returns an alpha byte,
		// which is why the check below masks with 0xffffff.
		image.setRGB(1, 1, 0xff0000);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		mService.setScreenshot(png.toByteArray());
		// The key exchange runs for the same host and key before the screenshot is fetched.
		mProvider.initDiffieHellmann(host, key);
		BufferedImage screenshot = mProvider.getScreenshot(host, key);
		assertEquals(3, screenshot.getWidth());
		assertEquals(0xff0000, screenshot.getRGB(1, 1) & 0xffffff);
		// The screen rectangle equals the screenshot's size, 3 by 2, placed at the origin.
		assertEquals(new Rect(0, 0, 3, 2), mProvider.getScreenRect(host, key));

		mProvider.pushScreenshot(device, new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, mService.getPushedScreenshots().get(0));
		Path app = Files.writeString(mHome.resolve("app.apk"), "APP-CONTENT");
		// The provider returns the device path the service reports. The service stores the
		// uploaded bytes under the bare file name.
		assertEquals("/storage/app.apk", mProvider.uploadApp(host, app.toString()));
		assertArrayEquals("APP-CONTENT".getBytes(), mService.getUploadedApps().get("app.apk"));

		// the test is kept alive every 10 seconds until it is stopped
		long end = System.currentTimeMillis() + 15000;
		// The loop polls every 200 ms for up to 15 seconds, longer than the 10-second interval,
		// and stops at the first keep-alive. The assertion then expects exactly one.
		while (mService.getKeepAliveCount(key) == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertEquals(1, mService.getKeepAliveCount(key));
		// Stopping records the key as stopped, drops it from the service, and frees the device for
		// the reservation below.
		mProvider.stopTest(host, key);
		assertEquals(Arrays.asList(key), mService.getStoppedTests());
		assertFalse(mService.hasKey(key));
		// the stopped test freed its device
		assertTrue(mProvider.reserveMobileDevice(device).isReserved());
	}

	@Test
	void desktopBrowserFreePortAndCustomCapabilities() throws Exception {
		// Only a desktop Firefox is listed, so the registry, which reaches the service through the
		// port property, finds Firefox but not Edge.
		mService.setBrowsersJson(new ObjectMapper().writeValueAsString(Arrays.asList(BrowserInfo.forDesktopBrowser(BrowserType.Firefox, "121.0", "/usr/bin/firefox"))));
		LocalInfoServiceDesktopBrowserRegistry registry = new LocalInfoServiceDesktopBrowserRegistry();
		assertEquals("121.0", registry.getInfoForInstalledDesktopBrowser(BrowserType.Firefox).getBrowserVersion());
		assertNull(registry.getInfoForInstalledDesktopBrowser(BrowserType.Edge));

		MachineInfo host = new MachineInfo("127.0.0.1:" + mService.getPort());
		// 0 is the client's answer when the service gives no port
		assertTrue(mProvider.getNextAvailablePort(host) > 0);
		// The capabilities JSON comes back as the same raw string the service was given.
		mService.setCustomCapabilities("{\"appium:noReset\":true}");
		assertEquals("{\"appium:noReset\":true}", mProvider.getCustomCapabilities(host));
	}

	@Test
	void addressesAndVersionCheck() throws Exception {
		int port = mService.getPort();
		// An empty machine info means the local service: localhost plus the port from the system
		// property.
		assertEquals(new URI("http://localhost:" + port), mProvider.getInfoServiceUri(MachineInfo.EMPTY));
		assertEquals(new URI("http://127.0.0.1:4444"), mProvider.getInfoServiceUri(new MachineInfo("127.0.0.1:4444")));
		// a host whose name starts with "http" still gets the protocol
		assertEquals(new URI("http://httpsrv01:4444"), mProvider.getInfoServiceUri(new MachineInfo("httpsrv01:4444")));
		// normalize strips the protocol and the port and keeps the host.
		assertEquals(new MachineInfo("127.0.0.1"), mProvider.normalize(new MachineInfo("http://127.0.0.1:" + port)));
		assertEquals(new MachineInfo("lab1"), RemoteInfoserviceProvider.getMachineInfoForInfoserviceURI(new URI("http://lab1:22901")));
		// This passes because 21.0.1 and 21.0.5 share major.minor.
		assertTrue(mProvider.checkRemoteInfoService(MachineInfo.EMPTY));

		// a service of another major.minor version is refused
		try (InfoServiceStandIn older = new InfoServiceStandIn("20.5", 4723)) {
			// The older service is given a device, so the empty list below comes from the version
			// refusal rather than from an empty device list.
			older.setDevicesJson("[{\"platformName\":\"Android\",\"deviceName\":\"x\"}]");
			MachineInfo olderHost = new MachineInfo("127.0.0.1:" + older.getPort());
			assertFalse(mProvider.checkRemoteInfoService(olderHost));
			// The check answers false, while the test variant throws with a message that begins
			// with the remote version.
			InfoserviceException e = assertThrows(InfoserviceException.class, () -> mProvider.testRemoteInfoService(olderHost));
			assertTrue(e.getMessage().startsWith("The info service has version 20.5,"), e.getMessage());
			assertTrue(mProvider.getMobileDeviceInfos(new RemoteInfoService("old", new URI("http://127.0.0.1:" + older.getPort()))).isEmpty());
		}
		// Without the version file the local version is unknown, so even the matching service
		// fails the check.
		Files.delete(mHome.resolve(VersionInfoProperties.FILE_NAME));
		assertFalse(mProvider.checkRemoteInfoService(MachineInfo.EMPTY));
	}
}
