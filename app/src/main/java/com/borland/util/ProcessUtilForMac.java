package com.borland.util;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * A set of utility methods for handling processes on Mac OS.
 */
public class ProcessUtilForMac {

    private static final int WAIT_FOR_PROCESS_TIMEOUT_MS = 15000; // 15 s


    /**
     * Returns the PID of the process that is in the front most position.
     * @return 0 if the PID could not be determined; the PID otherwise.
     */
    public static int getPidOfFrontMostProcess() {
        // The script asks System Events for the unix id of the frontmost application process, so
        // the output is a bare integer.
        final String script = "tell application \"System Events\" to get unix id of first application process whose frontmost is true";
        final ProcessRunner processRunner = new ProcessRunner("osascript", "-e", script);
        int exitCode = processRunner.run(WAIT_FOR_PROCESS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (exitCode == ProcessRunner.EXIT_CODE_SUCCESS) {
            // Integer.parseInt throws NumberFormatException if the trimmed output is empty or not
            // a number; only a non-zero exit code maps to 0.
            return Integer.parseInt(processRunner.getOutput().trim());
        }
        return 0;
    }


    /**
     * Brings the application having the specified process ID into the foreground
     * @param processId The process ID of the application to bring to the front. (NOT a SWT Display.)
     * @return true if bringing the app into the foreground was successful; false otherwise.
     */
    public static boolean bringAppToFront(int processId) {
        // The PID is formatted with %s, giving its plain decimal form, for example 412 becomes
        // "unix id is 412".
        String script = String.format("tell application \"System Events\" to set frontmost of the first process whose unix id is %s to true", processId);
        ProcessRunner processRunner = new ProcessRunner("osascript", "-e", script);
        int exitCode = processRunner.run(WAIT_FOR_PROCESS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        // Only the osascript exit code is checked; a zero exit is taken as success.
        return exitCode == ProcessRunner.EXIT_CODE_SUCCESS;
    }


    /**
     * Brings the current application and all its direct child processes into the foreground.
     * @return true if bringing all processes into the foreground was successful; false otherwise.
     */
    public static boolean bringCurrentAppToFront() {
        // A PID of 0 means the current process ID could not be determined, so nothing is brought
        // to the front.
        int currentProcessId = ProcessUtil.getProcessId();
        if (currentProcessId == 0) {
            return false;
        }
        else if (!bringAppToFront(currentProcessId)) {
            return false;
        }

        // Only direct children are raised, after the parent; the first failure stops the loop and
        // returns false, leaving later children untouched.
        int[] childProcessIds = getChildProcessIds(currentProcessId);
        for (int childProcessId : childProcessIds) {
            if (!bringAppToFront(childProcessId)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Repeatedly brings the specified process into the foreground until the condition is true.
     * <b>This is done in a background daemon thread</b>
     * @param processId the process to bring to the front
     * @param condition the condition, evaluated by the background thread before each attempt
     */
    public static void bringAppToFrontUntil(final int processId, final Callable<Boolean> condition) {
        // The loop runs on a daemon thread, so it never keeps the JVM alive and this method
        // returns at once.
        ThreadUtil.startDaemonThread(new Runnable() {
            @Override
            public void run() {
                try {
                	do {
                		// The condition is checked before every attempt, so a condition that is
                		// already true means no activation at all.
                		if (condition.call()) {
                			break;
                		}
                		
                		// The result is ignored; failed attempts are retried every 500 ms until
                		// the condition holds.
                		bringAppToFront(processId);
                	} 
                	while(SystemUtil.sleep(500));
                } catch (Exception e) {
                    // Nothing to do here
                }
            }
        }, "Shell activation thread");
    }


    /**
     * @param processId A process ID.
     * @return The parent process ID of the specified {@code processId}; 0 if it could not be determined.
     */
    public static int getParentProcessId(int processId) {
        // "ppid=" prints the parent PID with no header line, so the trimmed output is just the
        // number.
        final ProcessRunner runner = new ProcessRunner("ps", "-o", "ppid=", "-p", Integer.toString(processId));
        final int exitCode = runner.run(WAIT_FOR_PROCESS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (exitCode == ProcessRunner.EXIT_CODE_SUCCESS) {
            String parentPid = runner.getOutput().trim();
            // Throws NumberFormatException if ps exits 0 but prints no number.
            return Integer.parseInt(parentPid);
        }
        return 0;
    }


    /**
     * @param processId A process ID.
     * @return The direct child process IDs of the specified {@code processId}.
     *    An empty array if no such child processes exists.
     */
    public static int[] getChildProcessIds(int processId) {
        // pgrep -P lists direct children one PID per line and exits non-zero when none match,
        // which yields the empty array below.
        final ProcessRunner runner = new ProcessRunner("pgrep", "-P", Integer.toString(processId));
        final int exitCode = runner.run(WAIT_FOR_PROCESS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (exitCode == ProcessRunner.EXIT_CODE_SUCCESS) {
            // Trimming first drops the trailing newline, so "101\n102\n" gives two entries, not a
            // third empty one.
            String[] outputLines = runner.getOutput().trim().split("\n");
            int[] childProcessIds = new int[outputLines.length];
            for (int i = 0; i < outputLines.length; i++) {
                String line = outputLines[i].trim();
                childProcessIds[i] = Integer.parseInt(line);
            }
            return childProcessIds;
        }

        return new int[0];
    }


    /**
     * pgrep matches the pattern against process names, so one name can return several PIDs; no
     * match returns an empty array.
     */
    public static int[] getProcessIdsByName(String name) {
        final ProcessRunner runner = new ProcessRunner("pgrep", name);
        final int exitCode = runner.run(WAIT_FOR_PROCESS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (exitCode == ProcessRunner.EXIT_CODE_SUCCESS) {
            String[] outputLines = runner.getOutput().trim().split("\n");
            int[] pIdsWithName = new int[outputLines.length];
            for (int i = 0; i < outputLines.length; i++) {
                String line = outputLines[i].trim();
                pIdsWithName[i] = Integer.parseInt(line);
            }
            return pIdsWithName;
        }

        return new int[0];
    }


    /**
     * Returns the Java home path reported by {@code /usr/libexec/java_home}.
     * @return the first line of the tool's output; null if the tool failed
     */
    public static String getJavaHomePath() {
        ProcessRunner runner = new ProcessRunner("/usr/libexec/java_home");

        int exitCode = runner.run(WAIT_FOR_PROCESS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (exitCode == ProcessRunner.EXIT_CODE_SUCCESS) {
            String output = runner.getOutput().trim();
            // Only the first line is used; split always yields at least one element, so the length
            // check never fails.
            String[] outputLines = output.split("\n");

            if (outputLines.length > 0) {
                return outputLines[0].trim();
            }
        }
        return null;
    }
}
