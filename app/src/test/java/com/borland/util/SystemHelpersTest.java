/*
 * Exercises the OS, process, network, file lock and directory helpers on the Linux machine the
 * tests run on. Each test works in a fresh JUnit temporary directory mDir; clearSettings resets
 * the system properties and the log path override after each test, and fileLocks restores
 * java.io.tmpdir itself. The class also serves as a program: fileLocks starts a second JVM on main
 * to see whether a lock held here blocks another process.
 */
package com.borland.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.util.filelock.LockFactory;
import com.borland.util.filelock.LockMode;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The OS, process, network, lock and directory helpers on this (Linux) machine; the
 * Windows taskkill (also taskkill.exe) is the stand-in of stubs/bin, which the run puts on PATH.
 */
class SystemHelpersTest {

	@TempDir
	Path mDir;

	@AfterEach
	void clearSettings() {
		// Clearing the agent home and the mac flag, and removing any log path override, keeps
		// these settings from leaking into later tests.
		System.clearProperty(FileUtils.OPEN_AGENT_HOME);
		System.clearProperty("is.silk.webdriver.on.mac");
		LogDirectoryUtil.removeOverriddenLogFilePath();
	}

	@Test
	void systemUtilOnThisMachine() {
		assertTrue(SystemUtil.isLinux());
		assertFalse(SystemUtil.isWindows() || SystemUtil.isMacOs() || SystemUtil.canLoadNativeWindowsLibrary());
		// is64BitOS is checked against the JVM's own os.arch, so the assertion holds on either
		// word size.
		assertEquals(System.getProperty("os.arch").endsWith("64"), SystemUtil.is64BitOS());
		// On this system the tool name comes back unchanged, with nothing appended.
		assertEquals("adb", SystemUtil.getPlatformIndependentToolName("adb"));
		assertFalse(SystemUtil.isSilkWebDriverOnMac());
		// Setting the property after isSilkWebDriverOnMac returned false is enough to make
		// useElectron return true on this Linux machine.
		System.setProperty("is.silk.webdriver.on.mac", "true");
		assertTrue(SystemUtil.useElectron());
	}

	@Test
	void processRunnerAndProcessUtil() throws Exception {
		// The shell writes one line to stdout and one to stderr and exits with 3; run returns the
		// exit code and getOutputLines holds both lines, the stdout one first.
		ProcessRunner runner = new ProcessRunner("sh", "-c", "echo one; echo two >&2; exit 3");
		assertEquals(3, runner.run(10, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("one", "two"), Arrays.asList(runner.getOutputLines()));
		// A 5 s sleep against a 200 ms limit raises ProcessTimeoutException; a command that cannot
		// be started raises a RuntimeException.
		assertThrows(ProcessTimeoutException.class, () -> new ProcessRunner("sleep", "5").run(200, TimeUnit.MILLISECONDS));
		assertThrows(RuntimeException.class, () -> new ProcessRunner("no-such-tool-here").run(1, TimeUnit.SECONDS));

		assertEquals(ProcessHandle.current().pid(), ProcessUtil.getProcessId());
		// A script with its own file name gives a process that killProcessByName can match by
		// name; the 300 ms sleep lets it start before the kill.
		Path script = mDir.resolve("agentsleeper");
		Files.writeString(script, "#!/bin/sh\nsleep 30\n");
		script.toFile().setExecutable(true);
		Process process = new ProcessBuilder(script.toString()).start();
		Thread.sleep(300);
		ProcessUtil.killProcessByName("agentsleeper");
		assertTrue(process.waitFor(5, TimeUnit.SECONDS));
		Process sleeper = new ProcessBuilder("sleep", "30").start();
		// killProcessById takes an int, so the long pid is narrowed.
		ProcessUtil.killProcessById((int) sleeper.pid());
		assertTrue(sleeper.waitFor(5, TimeUnit.SECONDS));
	}

	@Test
	void networkUtil() throws Exception {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			assertTrue(NetworkUtil.isPortInUse(socket.getLocalPort()));
			assertTrue(NetworkUtil.isLocalHost("127.0.0.1"));
			assertTrue(NetworkUtil.isLocalHost(new URI("http://localhost:22901")));
		}
		// The protocol check ignores case, while a host name that merely begins with http and
		// carries a port counts as no URL with protocol.
		assertTrue(NetworkUtil.isWebUrlWithProtocol("HTTPS://lab"));
		assertFalse(NetworkUtil.isWebUrlWithProtocol("httpsrv01:8080"));
		// isPortSpecified tells whether the URL names a port, as :4444 does here.
		assertTrue(new MachineInfo("http://lab:4444/wd/hub").isPortSpecified());
		assertFalse(new MachineInfo("http://lab/wd/hub").isPortSpecified());
	}

	@Test
	void fileLocks() throws Exception {
		String tmpDir = System.getProperty("java.io.tmpdir");
		// Pointing java.io.tmpdir at mDir puts the lock files in the temporary directory; the
		// finally block restores the old value.
		System.setProperty("java.io.tmpdir", mDir.toString());
		try {
			// The name dev:1 A maps to the file dev_1_A.lock in tmpdir, with : and the space
			// replaced by _.
			FileBasedLock lock = LockFactory.getLockFactory(LockMode.LOCK_PER_MACHINE).createLock("dev:1 A");
			FileBasedLock other = LockFactory.getLockFactory(LockMode.LOCK_PER_USER).createLock("dev:1 A");
			assertEquals(new File(mDir.toFile(), "dev_1_A.lock"), lock.getLockFile());
			assertTrue(lock.tryLock());
			// The per-user lock of the same name cannot be taken while the per-machine one is
			// held.
			assertFalse(other.tryLock());
			// the failed try left the lock held: another process cannot take it
			Process second = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
					System.getProperty("java.class.path"), getClass().getName(), lock.getLockFile().toString()).inheritIO().start();
			// main in the second JVM exits with 3 when its tryLock fails, so 3 shows the lock
			// holds across processes.
			assertEquals(3, second.waitFor());
			lock.release();
			// Once the first lock is released the other can take it, and it is released again so
			// no lock stays held.
			assertTrue(other.tryLock());
			other.release();
		} finally {
			System.setProperty("java.io.tmpdir", tmpDir);
		}
	}

	/** Run in a second JVM: exits 0 when it takes the lock on the file args[0], 3 when not. */
	public static void main(String[] args) throws Exception {
		// The exit code is the only thing the parent test reads from this process.
		System.exit(new FileBasedLock(new File(args[0])).tryLock() ? 0 : 3);
	}

	@Test
	void toolAndLogDirectories() throws Exception {
		// The directory helpers resolve their paths under the agent home, set here to mDir.
		System.setProperty(FileUtils.OPEN_AGENT_HOME, mDir.toString());
		MobileToolsDirectoryUtil util = MobileToolsDirectoryUtil.getInstance();
		Path selenium = Files.createDirectories(mDir.resolve("Mobile/common/SeleniumStandaloneServer"));
		// Versions are created out of order; compared as numbers the newest is 4.11.0, while a
		// plain string comparison would pick 4.9.0.
		for (String version : new String[] { "3.141.59", "4.11.0", "4.1.2", "4.9.0" }) {
			Files.createFile(selenium.resolve("selenium-server-standalone-" + version + ".jar"));
		}
		assertTrue(util.getSeleniumStandaloneServerJarPath().endsWith("-4.11.0.jar"));
		// With a major version given, the newest jar of that major version is chosen, here the
		// only one starting with 3.
		assertTrue(util.getSeleniumStandaloneServerJarPath("3").endsWith("-3.141.59.jar"));

		Path buildTools = mDir.resolve("Mobile/windows/AndroidTools/build-tools");
		Files.createDirectories(buildTools.resolve("30.0.2"));
		Files.createDirectories(buildTools.resolve("9.0.0"));
		Files.createFile(buildTools.resolve("9.0.0/aapt"));
		// Only 9.0.0 holds aapt, so it is chosen although 30.0.2 exists; folders without aapt are
		// passed over.
		assertEquals(buildTools.resolve("9.0.0/aapt").toString(), util.getAaptToolPath());
		Files.createFile(buildTools.resolve("30.0.2/aapt"));
		// Once 30.0.2 holds aapt it wins, so folders are compared as versions, 30 above 9, not as
		// text.
		assertEquals(buildTools.resolve("30.0.2/aapt").toString(), util.getAaptToolPath());

		Files.createDirectories(mDir.resolve("WebDrivers/windows64/Chrome"));
		// Both driver directories are listed though only windows64 was created, so the paths are
		// built without a check that they exist.
		assertEquals(Arrays.asList(mDir + "/WebDrivers/windows/Chrome", mDir + "/WebDrivers/windows64/Chrome"),
				util.getAllChromeWebDriversDirectoryPaths());
		Files.writeString(mDir.resolve(VersionInfoProperties.FILE_NAME), "version=21.0.1\nedition=WebDriver\n");
		assertEquals(mDir + "/WebDriversSWD/Common/Config/Gecko", util.getGeckoWebDriverConfigDirectoryPath());

		// Without an override, the log directory is .testagent/logs under the user's home.
		assertEquals(System.getProperty("user.home") + "/.testagent/logs", LogDirectoryUtil.getLogDir());
		LogDirectoryUtil.overrideLogFilePath("/var/testagent/agent.log");
		assertEquals("/var/testagent", LogDirectoryUtil.getLogDir());
		LogDirectoryUtil.overrideLogFilePath("agent.log");
		// A bare file name with no directory does not keep /var/testagent, so each override
		// replaces the previous one.
		assertNotEquals("/var/testagent", LogDirectoryUtil.getLogDir());
	}
}
