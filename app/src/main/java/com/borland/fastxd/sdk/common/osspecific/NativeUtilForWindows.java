/*
 * Windows implementation of the native utility interface, in which almost every query is a JNI
 * call into the nativeJavaDll library loaded for the current process type. Each instance owns a
 * native C++ object that the constructor creates and mHandle refers to. dispose deletes that
 * object once and zeroes the handle. finalize calls dispose if the owner never did.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.Rect;
import com.borland.util.SystemUtil;

import java.util.List;

class NativeUtilForWindows implements INativeUtil
{
 public static final int INVALID_PROCESS_ID = -1;

 // Handle zum nativen C++ Objekt. Bei 0 ist das native Objekt schon gelöscht.
 private long mHandle;

 static {
  // The library name ends with the process type string, so each process type loads its own build;
  // if it is missing, System.loadLibrary throws UnsatisfiedLinkError and the class fails to
  // initialise.
  System.loadLibrary("nativeJavaDll_"+ SystemUtil.getProcessTypeString());
 }

 NativeUtilForWindows()
 {
  // Each instance gets its own native object, and dispose later releases it through the handle
  // kept here.
  mHandle = createNativeUtil();
 }

 public void dispose()
 {
  // A zero handle means the native object is already gone, so repeated dispose calls, including
  // the one from finalize, do nothing.
  if (this.mHandle != 0) {
   try {
    destroyNativeUtil(this);
   } finally {
    // Zeroing in finally means that even if native destruction throws, no later call tries to
    // destroy the same object again.
    this.mHandle = 0;
   }
  }
 }

 protected void finalize() throws Throwable
 {
  // Releases the native object if the owner never called dispose; after an explicit dispose this
  // does nothing.
  dispose();
  super.finalize();
 }

 /**
  * All interface methods from here on are implemented in the native library; the Java side adds no
  * checks or conversions.
  */
 public native boolean is32BitProcessOnWin64Os();

 public native boolean is64BitProcess();

 public native int getSystemMetric(int metricId);

 public native int getDoubleClickTime();

 public native int getCurrentProcessId();

 public native int getParentProcessId(int processId);

 public native String getModuleNameForProcessHandle(/*HANDLE*/long nativeProcessHandle);

 public native /*HANDLE*/ long getNativeProcessHandle(int processId);

 public native boolean isProcessAlive(/*HANDLE (OSSIZE)*/ long nativeProcessHandle);

 public native void closeNativeHandle(/*HANDLE*/ long nativeHandle);

 public native int getProcessId(/*HANDLE*/ long nativeHandle);

 public native int getCurrentOsThreadId();

 public native boolean isAnyKeyOrMouseDown(boolean checkForEscape);

 public native boolean isAnyMenuOpen();

 public native boolean isAnyComboBoxOpen();

 public native String getEnvVar(String envName);

 public native void setEnvVar(String envName, String value);

 public native String getConfigFileName();

 public native /*HWND*/ long getParentWindowHandle(/*HWND*/ long windowHandle);

 public native boolean isWindowVisible(/*HWND*/ long windowHandle);

 public native int getNativeThreadIdForWindowHandle(/*HWND*/ long windowHandle);

 public native int getNativeProcessIdForWindowHandle(/*HWND*/ long windowHandle);

 public native boolean isInSendMessageWithBlockedSender();

 public native boolean disableSyncSourceIdleForCurrentThread();

 public native void enableSyncSourceIdleForCurrentThread();

 public native boolean acquireUniqueFileLock();

 public native void releaseUniqueFileLock();

 public native Point getCursorPos();

 public native /*HWND*/ long findWindow(/*HWND*/final long parentWindow, String childWindowClassName, String childWindowCaptionName);

 public native /*HWND*/ long findTopLevelWindow(String processName, String windowCaption);

 public native /*HWND*/ long findConsoleWindow(String consoleCaptionPattern, int maxWaitMillis);

 public native /*HWND*/ long getForegroundWindow();

 public native void setForegroundWindow(/*HWND*/final long lastForegroundWindow);

 public native int getCountConsoleWindows(String consoleCaptionPattern);

 public native Rect getWindowRectangle(/*HWND*/ long parentWindow);

 public native Point getGlassWindowOffset(/*HWND*/ long hWnd);

 public native Point getGlassWidth(long hWnd);

 public native Rect getClientRectangle(/*HWND*/ long parentWindow);

 public native Rect getDesktopRectangle();

 public native List<Long> getMoveableTopLevelWindows(int processId, String windowClassPattern, boolean onlyVisible);

 public native boolean hasAnyVisibleWindow(int processId);
 
 public native String[] getRealCommandLineArgs(String[] argsFromJavaMainMethod);

 public native int[] getProcessIdsByName(String exeName);

 public native String getUWPAppInstallationPath(String packageFamilyName);

 public native String getWindowCaption(long windowHandle);

 public native int setThreadExecutionState(int executionState);

//Helper-Methoden für die Java-Implementierung der Schnittstelle
 private static native long createNativeUtil();
 /**
  * Receives the Java object itself rather than the raw handle value.
  */
 private static native void destroyNativeUtil(NativeUtilForWindows nativeUtil);

 @Override
 public native boolean  setWindowProp(long handle, String propertyKey, long propertyValue);
}
