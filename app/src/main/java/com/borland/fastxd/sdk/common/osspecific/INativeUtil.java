package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.Rect;

import java.util.List;

/**
 * Package-internal für OS-spezifische Implementierungen
 */
interface INativeUtil
{
 /**
  * Frees native resources; afterwards the instance should not be used.
  */
 void dispose();

 /**
  * The unsupported-OS fallback returns an empty string instead of failing.
  */
 String getUWPAppInstallationPath(String packageFamilyName);

 /**
  * The fallback answers false here.
  */
 boolean is32BitProcessOnWin64Os();

 boolean is64BitProcess();

 /**
  * Calls in this interface may throw NotImplementedException on systems other than Windows.
  */
 int getSystemMetric(int metricId);

 int getDoubleClickTime();

 int getCurrentProcessId();

 int getParentProcessId(int processId);

 /**
  * Handle values are passed as long so they fit 64-bit processes.
  */
 String getModuleNameForProcessHandle(/*HANDLE*/long nativeProcessHandle);

 /*HANDLE*/ long getNativeProcessHandle(int processId);

 /**
  * Takes a handle from getNativeProcessHandle, not a process id.
  */
 boolean isProcessAlive(/*HANDLE (OSSIZE)*/long nativeProcessHandle);

 /**
  * Handles from getNativeProcessHandle should be closed here once no longer needed.
  */
 void closeNativeHandle(/*HANDLE*/ long nativeHandle);

 int getProcessId(/*HANDLE*/ long nativeHandle);

 int getCurrentOsThreadId();

 boolean isAnyKeyOrMouseDown(boolean checkForEscape);

 boolean isAnyMenuOpen();

 boolean isAnyComboBoxOpen();

 String getEnvVar(String envName);

 void setEnvVar(String envName, String value);

 String getConfigFileName();

 /*HWND*/ long getParentWindowHandle(/*HWND*/ long windowHandle);

 boolean isWindowVisible(/*HWND*/ long windowHandle);

 int getNativeThreadIdForWindowHandle(/*HWND*/ long windowHandle);

 int getNativeProcessIdForWindowHandle(/*HWND*/ long windowHandle);

 boolean isInSendMessageWithBlockedSender();

 boolean disableSyncSourceIdleForCurrentThread();

 void enableSyncSourceIdleForCurrentThread();

 /**
  * Paired with releaseUniqueFileLock.
  */
 boolean acquireUniqueFileLock();

 void releaseUniqueFileLock();

 Point getCursorPos();

 /*HWND*/ long findWindow(/*HWND*/final long parentWindow, String windowClassName, String windowCaption);

 /*HWND*/ long findTopLevelWindow(String processName, String windowCaption);

 /*HWND*/ long findConsoleWindow(String consoleCaptionPattern, int maxWaitMillis);

 /*HWND*/ long getForegroundWindow();

 void setForegroundWindow(/*HWND*/ final long lastForegroundWindow);

 int getCountConsoleWindows(String consoleCaptionPattern);

 Rect getWindowRectangle(/*HWND*/ long parentWindow);

 Point getGlassWindowOffset(/*HWND*/ long hWnd);

 /**
  * Get the Width of the Glass Border from a given Window
  *
  * @param hWnd to get the Glass Border Width
  * @return Point contains the x and y Width of the Glass border
  */
 Point getGlassWidth(/*HWND*/ long hWnd);

 Rect getClientRectangle(/*HWND*/ long parentWindow);

 Rect getDesktopRectangle();

 /**
  * The Mac variant always returns an empty list.
  */
 List<Long> getMoveableTopLevelWindows(int processId, String windowClassPattern, boolean onlyVisible);

 boolean hasAnyVisibleWindow(int processId);

 /**
  * The fallback returns the given array unchanged.
  */
 String[] getRealCommandLineArgs(String[] argsFromJavaMainMethod);

 int[] getProcessIdsByName(String exeName);

 String getWindowCaption(long windowHandle);

 int setThreadExecutionState(int executionState);
 
 /**
  * Returns false if the property could not be set.
  */
 boolean setWindowProp(long handle, String propertyKey, long propertyValue);
}
