/*
 * Checks how the Chrome, Edge and Gecko WebDriver providers pick a driver version and path, and
 * which ReplayException type they raise when none fits. Before each test, layOutHome points the
 * OPEN_AGENT_HOME system property at a fresh temporary folder and fills it with empty driver files
 * and version mapping property files. clearHome removes the property afterwards so no later test
 * sees this folder. The tests then build providers over that layout and edit or delete mapping
 * files to reach the error cases.
 */
package com.borland.fastxd.common.browser.webdriver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.browser.chrome.ChromeDriverProvider;
import com.borland.fastxd.common.browser.edge.EdgeWebDriverProvider;
import com.borland.fastxd.common.browser.gecko.GeckoWebDriverProvider;
import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.util.FileUtils;
import com.borland.util.OperatingSystem;
import com.borland.util.Version;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The WebDriver providers pick a driver from the drivers folders and version mapping files
 * below the Open Agent home (here a temporary folder; on Linux the drivers of "windows" and, on a
 * 64-bit OS, "windows64" are read).
 */
class WebDriverChoiceTest {

	/**
	 * JUnit gives each test its own new folder and deletes it afterwards, so changes a test makes
	 * to the mapping files do not carry over to other tests.
	 */
	@TempDir
	Path mHome;

	@BeforeEach
	void layOutHome() throws Exception {
		// The property is set before any file is written, and each test creates its providers only
		// after this setup, so they look up this folder.
		System.setProperty(FileUtils.OPEN_AGENT_HOME, mHome.toString());
		driver("windows/Chrome/119.0.6045.105/chromedriver");
		// The Chrome 120 driver exists only under windows64, which is why the path expected for
		// Chrome 120 ends in windows64.
		driver("windows64/Chrome/120.0.6099.109/chromedriver");
		// The mapping below sends Chrome 121 to 121.0.1, but no folder of that version exists,
		// only "v121"; the latest supported Chrome version is therefore expected to be 120.
		driver("windows/Chrome/v121/chromedriver");
		driver("windows/Edge/15.15063.0/MicrosoftWebDriver.exe");
		driver("windows/Gecko/0.33.0/geckodriver");
		driver("windows/Gecko/0.34.0/README");
		// Each mapping line reads browser major version = driver version, so Chrome 119, 120 and
		// 121 each name one driver folder.
		mapping("Chrome/Chrome.properties", "119=119.0.6045.105\n120=120.0.6099.109\n121=121.0.1\n");
		mapping("Chrome/AndroidBrowser.properties", "119=119.0.6045.105\n");
		mapping("Edge/WebDriverVersionMapping.properties", "15.15063.0=15.15063.0\n");
		mapping("Gecko/WebDriverVersionMapping.properties", "115=0.33.0\n128=0.34.0\n");
	}

	@AfterEach
	void clearHome() {
		System.clearProperty(FileUtils.OPEN_AGENT_HOME);
	}

	private void driver(String path) throws Exception {
		// Only the file's existence matters, so an empty file stands for the executable; its
		// parent folders are created first because createFile does not create them.
		Files.createDirectories(mHome.resolve("WebDrivers").resolve(path).getParent());
		Files.createFile(mHome.resolve("WebDrivers").resolve(path));
	}

	private void mapping(String path, String content) throws Exception {
		Path file = mHome.resolve("WebDrivers/Common/Config").resolve(path);
		Files.createDirectories(file.getParent());
		Files.writeString(file, content);
	}

	private static BrowserInfo browser(BrowserType type, String version) {
		return BrowserInfo.forDesktopBrowser(type, version, null);
	}

	private static ExceptionType typeOf(Runnable action) {
		// assertThrows fails the test if the action throws nothing or throws something other than
		// a ReplayException; otherwise the exception's type is returned for comparison.
		return assertThrows(ReplayException.class, action::run).getExceptionType();
	}

	@Test
	void chromeDriverIsChosenByMajorVersion() throws Exception {
		ChromeDriverProvider provider = new ChromeDriverProvider();
		// The browser version 120.0.6099.71 does not equal any driver version: its major part,
		// 120, selects the mapped driver 120.0.6099.109.
		WebDriverInfo driver = provider.getChromeDriverInfo(browser(BrowserType.GoogleChrome, "120.0.6099.71"));
		assertEquals(new Version("120.0.6099.109"), driver.getVersion());
		assertEquals(mHome.resolve("WebDrivers/windows64/Chrome/120.0.6099.109/chromedriver").toFile().getCanonicalPath(), driver.getDriverPath());
		assertEquals(new Version("120"), driver.getMaxSupportedVersion());
		assertFalse(driver.isUnsupportedFallback());
		assertEquals(new Version("120"), provider.getLastestSupportedChromeVersion(BrowserType.GoogleChrome));

		// a newer Chrome falls back to the newest driver; an older one has none
		WebDriverInfo fallback = provider.getChromeDriverInfo(browser(BrowserType.GoogleChrome, "125.0.1"));
		assertEquals(new Version("120.0.6099.109"), fallback.getVersion());
		assertTrue(fallback.isUnsupportedFallback());
		// Chrome 118 is below 119, the lowest mapped version, so there is no fallback and the
		// provider throws.
		assertEquals(ExceptionType.Exception_Replay_NoWebDriverAvailableForChromeVersion,
				typeOf(() -> provider.getChromeDriverInfo(browser(BrowserType.GoogleChrome, "118.0"))));
		assertTrue(provider.isBrowserSupported(browser(BrowserType.GoogleChrome, "119.0.1")));
		assertFalse(provider.isBrowserSupported(browser(BrowserType.Firefox, "115.0")));
		// For a non-Chrome browser the provider returns null rather than throwing.
		assertNull(provider.getChromeDriverInfo(browser(BrowserType.Firefox, "115.0")));

		// the Android stock browser has its own mapping and a minimum Android version
		MobileDeviceInfo android = MobileDeviceInfo.getMobileDeviceInfo(OperatingSystem.Android, "4.3", "Nexus", "n1", true);
		BrowserInfo stock = new BrowserInfo(BrowserType.AndroidBrowser, "119.0", null, android);
		// The same browser version fails here on Android 4.3 and succeeds below on 4.4.2, so the
		// required Android version lies above 4.3 and at or below 4.4.2.
		assertEquals(ExceptionType.Exception_Replay_AndroidStockBrowserNotSupported, typeOf(() -> provider.getChromeDriverInfo(stock)));
		MobileDeviceInfo newerAndroid = MobileDeviceInfo.getMobileDeviceInfo(OperatingSystem.Android, "4.4.2", "Nexus", "n1", true);
		assertEquals(new Version("119.0.6045.105"), provider.getChromeDriverInfo(new BrowserInfo(BrowserType.AndroidBrowser, "119.0", null, newerAndroid)).getVersion());

		// an older driver supports only the browser versions mapped to it
		WebDriverVersionMapping mapping = new WebDriverVersionMapping(Map.of(new Version("119"), new Version("119.0.6045.105"),
				new Version("120"), new Version("120.0.6099.109")));
		// The lookup runs backwards, from a driver version to the highest browser version mapped
		// to it: driver 119.0.6045.105 gives 119.
		assertEquals(new Version("119"), mapping.getMaxBrowserVersionForWebDriver(new Version("119.0.6045.105")));
	}

	@Test
	void edgeAndGeckoDrivers() throws Exception {
		EdgeWebDriverProvider edge = new EdgeWebDriverProvider();
		// The four-part browser version 15.15063.0.0 resolves to the three-part driver 15.15063.0.
		assertEquals(new Version("15.15063.0"), edge.getWebDriverInfo(browser(BrowserType.Edge, "15.15063.0.0")).getVersion());
		assertEquals(ExceptionType.Exception_Replay_NoWebDriverAvailableForEdgeVersion,
				typeOf(() -> edge.getWebDriverInfo(browser(BrowserType.Edge, "14.14393.0.0"))));

		// the 0.34.0 folder lacks its executable, so its mapping entry is dropped and Firefox 128
		// falls back to 0.33.0; the Gecko provider hands out copies without the fallback flag
		GeckoWebDriverProvider gecko = new GeckoWebDriverProvider();
		// Firefox 115.3.1 resolves through its major version, 115, to the mapping entry
		// 115=0.33.0.
		WebDriverInfo driver = gecko.getWebDriverInfo(browser(BrowserType.Firefox, "115.3.1"));
		assertEquals(new Version("0.33.0"), driver.getVersion());
		WebDriverInfo newer = gecko.getWebDriverInfo(browser(BrowserType.Firefox, "128.0"));
		assertEquals(new Version("0.33.0"), newer.getVersion());
		assertFalse(newer.isUnsupportedFallback());
		// Firefox 100 is below 115, the lowest mapped version, so no driver is chosen.
		assertEquals(ExceptionType.Exception_Replay_NoWebDriverAvailableForFirefoxVersion,
				typeOf(() -> gecko.getWebDriverInfo(browser(BrowserType.Firefox, "100.0"))));

		// The same gecko instance now reports a missing file, so the mapping file is read again on
		// each lookup.
		Files.delete(mHome.resolve("WebDrivers/Common/Config/Gecko/WebDriverVersionMapping.properties"));
		assertEquals(ExceptionType.Exception_Replay_FirefoxWebDriverMappingFileDoesNotExist,
				typeOf(() -> gecko.getWebDriverInfo(browser(BrowserType.Firefox, "115.0"))));
		// The file still exists, but its comment line and its non-version entry leave no usable
		// mapping, which is reported as an empty file rather than a missing one.
		mapping("Edge/WebDriverVersionMapping.properties", "# no entries\nnot=a version\n");
		assertEquals(ExceptionType.Exception_Replay_EdgeWebDriverMappingFileIsEmpty,
				typeOf(() -> edge.getWebDriverInfo(browser(BrowserType.Edge, "15.15063.0.0"))));
	}
}
