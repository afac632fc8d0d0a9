/*
 * Runs the process helpers through NativeUtil on a platform without their native support and
 * checks which still work. Reading the current process id, running a command, checking an id and
 * reading an id from a Process all work, while waiting on a process and finding a common parent
 * throw NotImplementedException.
 */
package com.borland.fastxd.sdk.common.osspecific;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.sdk.common.exception.NotImplementedException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The OS-specific process helpers through the NativeUtil front, which on Linux is the
 * unsupported-OS fallback.
 */
class ProcessUtilTest {

	/**
	 * JUnit creates and removes this directory for the test, so the marker file does not outlive
	 * it.
	 */
	@TempDir
	Path mDir;

	@Test
	void processHelpersThroughTheFallback() throws Exception {
		assertEquals(java.lang.ProcessHandle.current().pid(), NativeUtil.getCurrentProcessId());
		Path marker = mDir.resolve("ran");
		ProcessUtil.run("touch", marker.toString());
		assertTrue(Files.exists(marker));
		// A command that cannot be started surfaces as a RuntimeException rather than a checked
		// exception.
		assertThrows(RuntimeException.class, () -> ProcessUtil.run("no-such-tool-here"));

		assertTrue(ProcessUtil.isValidProcessId(1));
		assertFalse(ProcessUtil.isValidProcessId(NativeUtilForWindows.INVALID_PROCESS_ID));
		Process process = new ProcessBuilder("true").start();
		// The id of a started Process is not read here and comes back as the invalid id; waitFor
		// then lets the child end before the test returns.
		assertEquals(NativeUtilForWindows.INVALID_PROCESS_ID, ProcessUtil.getProcessIdForProcess(process));
		process.waitFor();

		// process handles and parent ids come from native code, which this platform lacks
		assertThrows(NotImplementedException.class, () -> ProcessUtil.waitForProcessTerminated(1, 100, 10));
		assertThrows(NotImplementedException.class, () -> ProcessUtil.getCommonParentProcessId(1, 2));
	}
}
