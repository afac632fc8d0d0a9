/*
 * Declares the JNI entry points for Windows process, window, cursor, environment, lock and
 * input-state queries, all static and package-private, so code outside this package reaches them
 * only through other classes in it. The static block loads a native library whose name ends with
 * the process type string from SystemUtil, so class initialization fails if no library with that
 * name can be loaded. The private constructor keeps the class from being instantiated.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.Rect;
import com.borland.util.SystemUtil;

import java.util.List;

public class NativeUtilForWindows
{
    /**
     * Marker for an unknown or missing process; ProcessUtil's parent-chain walks stop only when
     * this value comes back from a parent lookup.
     */
    public static final int INVALID_PROCESS_ID = -1;

    static native boolean is32BitProcessOnWin64Os();

    static native boolean is64BitProcess();

    static native int getSystemMetric(int index);

    static native int getCurrentProcessId();

    static native int getParentProcessId(int pid);

    static native String getModuleNameForProcessHandle(long processHandle);

    static native long getNativeProcessHandle(int pid);

    static native boolean isProcessAlive(long processHandle);

    static native void closeNativeHandle(long handle);

    static native int getProcessId(long processHandle);

    static native int getCurrentOsThreadId();

    static native boolean isAnyKeyOrMouseDown(boolean pvParam);

    static native boolean isAnyMenuOpen();

    static native boolean isAnyComboBoxOpen();

    static native String getEnvVar(String name);

    static native void setEnvVar(String key, String value);

    static native String getConfigFileName();

    static native long getParentWindowHandle(long windowHandle);

    static native boolean isWindowVisible(final long windowHandle);

    static native int getNativeThreadIdForWindowHandle(final long windowHandle);

    static native int getNativeProcessIdForWindowHandle(final long windowHandle);

    static native boolean isInSendMessageWithBlockedSender();

    static native boolean disableSyncSourceIdleForCurrentThread();

    static native void enableSyncSourceIdleForCurrentThread();

    static native boolean acquireUniqueFileLock();

    static native void releaseUniqueFileLock();

    static native Point getCursorPos();

    static native long findWindow(final long parentWindow, final String windowClassPattern,
            final String windowCaptionPattern);

    static native long findTopLevelWindow(final String windowClassPattern, final String windowCaptionPattern);

    static native long findConsoleWindow(final String windowCaptionPattern, int index);

    static native long getForegroundWindow();

    static native void setForegroundWindow(final long windowHandle);

    static native int getCountConsoleWindows(final String windowCaptionPattern);

    static native Rect getWindowRectangle(final long windowHandle);

    static native Rect getClientRectangle(final long windowHandle);

    static native Rect getDesktopRectangle();

    static native List<Long> getMoveableTopLevelWindows(int processId, String windowClassPattern, boolean onlyVisible);

    static native String[] getRealCommandLineArgs(final String[] args);

    static native int[] getProcessIdsByName(String theExeName);

    static
    {
        // Runs once when the class is initialized, before any native method can be called, and
        // binds every declaration above to the library for the current process type.
        System.loadLibrary("nativeJavaDll_" + SystemUtil.getProcessTypeString());
    }

    private NativeUtilForWindows()
    {
        // nothing to do yet
    }
}
