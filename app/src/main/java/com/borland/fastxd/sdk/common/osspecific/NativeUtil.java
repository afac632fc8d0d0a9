package com.borland.fastxd.sdk.common.osspecific;

import com.borland.util.SystemUtil;

/**
 * Static front over the OS-specific implementation: the native one on Windows, the Mac one on
 * macOS, and the unsupported-OS fallback where neither applies (as on Linux, or where the native
 * Windows library must not be loaded), which throws NotImplementedException for what it cannot do.
 */
public class NativeUtil
{
    /**
     * Chosen once when the class loads; every method below delegates to this instance.
     */
    private static final INativeUtil IMPLEMENTATION = createImplementation();

    /**
     * Only static methods; never instantiated.
     */
    private NativeUtil()
    {
    }

    private static INativeUtil createImplementation()
    {
        // The Windows check comes first, so macOS is tested only when the native Windows library
        // cannot be loaded.
        if (SystemUtil.canLoadNativeWindowsLibrary()) {
            return new NativeUtilForWindows();
        }
        return SystemUtil.isMacOs() ? new NativeUtilForMac() : new NativeUtilForUnsupportedOS();
    }

    public static int getSystemMetric(int metricId)
    {
        return IMPLEMENTATION.getSystemMetric(metricId);
    }

    public static int getCurrentProcessId()
    {
        return IMPLEMENTATION.getCurrentProcessId();
    }

    public static int getCurrentOsThreadId()
    {
        return IMPLEMENTATION.getCurrentOsThreadId();
    }

    public static int getParentProcessId(int processId)
    {
        return IMPLEMENTATION.getParentProcessId(processId);
    }

    /**
     * @param nativeProcessHandle a native handle of a process
     */
    public static int getProcessId(long nativeProcessHandle)
    {
        return IMPLEMENTATION.getProcessId(nativeProcessHandle);
    }

    /**
     * Opens a native handle of the process; the caller must close it.
     */
    public static ProcessHandle getProcessHandle(int processId)
    {
        return new ProcessHandle(IMPLEMENTATION, IMPLEMENTATION.getNativeProcessHandle(processId));
    }

    public static boolean isInSendMessageWithBlockedSender()
    {
        return IMPLEMENTATION.isInSendMessageWithBlockedSender();
    }

    /**
     * Waits on the monitor, which the caller must hold, like {@link Object#wait()}, while the
     * current thread's sync source idle handling is disabled.
     */
    public static void waitWithoutSyncSourceIdle(Object monitor) throws InterruptedException
    {
        waitWithoutSyncSourceIdle(monitor, 0);
    }

    /**
     * Like {@link #waitWithoutSyncSourceIdle(Object)}, waiting at most timeout milliseconds; 0 waits
     * without limit.
     */
    public static void waitWithoutSyncSourceIdle(Object monitor, long timeout) throws InterruptedException
    {
        // Re-enabled in finally only if this call disabled it, so a state that was already
        // disabled is left as found, even when the wait is interrupted.
        boolean disabled = IMPLEMENTATION.disableSyncSourceIdleForCurrentThread();
        try {
            // Throws IllegalMonitorStateException if the calling thread does not hold the monitor.
            monitor.wait(timeout);
        } finally {
            if (disabled) {
                IMPLEMENTATION.enableSyncSourceIdleForCurrentThread();
            }
        }
    }
}
