/*
 * Static helpers for process ids: finding the nearest common ancestor of two processes, running a
 * command until it exits, reading the native id of a Java Process on Windows, and polling until a
 * process ends. Native lookups go through NativeUtil, and -1 from NativeUtilForWindows marks an
 * unknown or missing process throughout.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.util.SystemUtil;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessUtil
{
    private static final Logger logger = LoggerFactory.getLogger(ProcessUtil.class);

    public static boolean isValidProcessId(int processId)
    {
        return processId > 0;
    }

    /**
     * Collects rhs and its ancestors into a set, then walks lhs's chain and returns the first id
     * found in that set, so each process counts as its own ancestor. Example: lhs 40 and rhs 30
     * with common parent 10 give the set {30, 10}; 40 misses and 10 hits. Returns -1 when the
     * chains never meet.
     */
    public static int getCommonParentProcessId(int lhs, int rhs)
    {
        Set<Integer> parentProcessIds = new HashSet<>();

        // Collect ids of all parents from rhs
        while (rhs != NativeUtilForWindows.INVALID_PROCESS_ID) {
            parentProcessIds.add(rhs);
            rhs = NativeUtil.getParentProcessId(rhs);
        }

        // Find the first lhs parent which is also a parent of rhs
        while (lhs != NativeUtilForWindows.INVALID_PROCESS_ID) {
            if (parentProcessIds.contains(Integer.valueOf(lhs))) {
                return lhs;
            }
            lhs = NativeUtil.getParentProcessId(lhs);
        }

        return NativeUtilForWindows.INVALID_PROCESS_ID;
    }

    /**
     * Blocks until the command exits and ignores its exit code; start failures and interruption
     * are rethrown wrapped in a RuntimeException.
     */
    public static void run(String... command)
    {
        ProcessBuilder processBuilder = new ProcessBuilder();
        processBuilder.command(command);

        try {
            final Process process = processBuilder.start();
            process.waitFor();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Handles only the Windows process implementation classes, reading their handle field by
     * reflection and converting it to an id; any other class, or any reflection failure, yields
     * -1.
     */
    public static int getProcessIdForProcess(Process process)
    {
        if ("java.lang.Win32Process".equals(process.getClass().getName()) || "java.lang.ProcessImpl".equals(
                process.getClass().getName())) {
            try {
                // Read the native process handle from the handle field of the process implementation.
                Field handleField = process.getClass().getDeclaredField("handle");
                handleField.setAccessible(true);
                long handle = handleField.getLong(process);

                return NativeUtil.getProcessId(handle);
            } catch (Exception ignore) {
                return NativeUtilForWindows.INVALID_PROCESS_ID;
            }
        }

        return NativeUtilForWindows.INVALID_PROCESS_ID;
    }

    /**
     * Polls isAlive once per interval and returns true as soon as the process is gone. Because the
     * next pass returns true whenever the process has ended, the loop in effect repeats only while
     * the elapsed time is below the timeout, and then returns false. The handle is closed on every
     * exit path.
     */
    public static boolean waitForProcessTerminated(int processId, int timeoutInMs, int waitForProcessIntervalTime)
    {
        logger.info("Wait until process with pid {} ends.", processId);
        final ProcessHandle process = NativeUtil.getProcessHandle(processId);
        try {
            long startTime = System.currentTimeMillis();
            do {
                if (!process.isAlive()) {
                    logger.info("Process with pid {} ended as expected", processId);
                    return true;
                }
                SystemUtil.sleep(waitForProcessIntervalTime);
            } while (!process.isAlive()
                     || ((System.currentTimeMillis() - startTime) < timeoutInMs)
            );
            logger.warn("Application with pid {} did not end as expected within the timeout of {} ms.",
                        processId,
                        timeoutInMs);

            return false;
        } finally {
            process.close();
        }
    }

    private ProcessUtil()
    {
        // hiding utility class constructor
    }
}
