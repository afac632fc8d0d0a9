/*
 * Static helpers that end processes by name or id, read this JVM's process id, and launch a
 * heartbeat helper executable; launch and kill failures are swallowed or returned as values rather
 * than thrown.
 */
package com.borland.util;

import java.io.IOException;
import java.lang.management.ManagementFactory;

public class ProcessUtil {

    private ProcessUtil() {
    }

    /**
     * macOS uses killall without waiting for it; other platforms run taskkill /f /IM and block
     * until it finishes, restoring the interrupt flag if the wait is interrupted.
     */
    public static void killProcessByName(String executableName) {
        if (SystemUtil.isMacOs()) {
            try {
                Runtime.getRuntime().exec(String.format("killall %s", executableName));
            } catch (IOException ex) {
            }
        } else {
            ProcessBuilder taskKillBuilder = new ProcessBuilder("taskkill.exe", "/f", "/IM", executableName);

            Process process;
            try {
                process = taskKillBuilder.start();
                process.waitFor();
            } catch (IOException ex) {
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void killProcessById(int pid) {
        try {
            Runtime.getRuntime().exec("taskkill /F /PID " + pid);
        } catch (IOException e) {
        }
    }

    /**
     * Relies on the runtime MXBean name having the form "<pid>@<host>", e.g. "4242@box" gives
     * 4242; any other form raises NumberFormatException.
     */
    public static int getProcessId() {
        String vmName = ManagementFactory.getRuntimeMXBean().getName();
        String[] parts = vmName.split("@");
        int processId = Integer.parseInt(parts[0]);
        return  processId;
    }

    public static boolean isValidProcessId(int processId) {
        return processId > 0;
    }

	/**
	 * Returns the started Process on success or the IOException itself on failure, so callers must
	 * check the type of the result before using it.
	 */
	public static Object startHeartbeatProcess(int processId, String clientName, String host, int infoServicePort) {
		ProcessBuilder heartBeatBuilder = new ProcessBuilder("\"" + FileUtils.getOpenAgentHome() + "/CommonUI/heartBeat_x86.exe\"", String.valueOf(processId), clientName, host, String.valueOf(infoServicePort));
		try {
			return heartBeatBuilder.start();
		} catch (IOException e) {
			return e;
		}
	} 	
}
