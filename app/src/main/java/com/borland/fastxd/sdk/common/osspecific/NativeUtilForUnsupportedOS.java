/*
 * Fallback native utility for systems without a native backend, and the base that the Mac variant
 * extends. Queries that can be answered without native code return neutral values: the current
 * process id from ProcessUtil, the screen rectangle from ScreenUtil, empty rectangles, zero
 * offsets, the Java arguments unchanged and no configuration file name. Every other operation
 * throws NotImplementedException, so callers on these systems must avoid them or catch it.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.sdk.common.exception.NotImplementedException;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.util.ScreenUtil;
import com.borland.util.ProcessUtil;

import java.util.List;

class NativeUtilForUnsupportedOS implements INativeUtil
{
 public void dispose()
 {
 }

 @Override
 public String getUWPAppInstallationPath(String packageFamilyName)
 {
  return "";
 }

 public boolean is32BitProcessOnWin64Os()
 {
  // A process on a non-Windows system is never a 32-bit process on 64-bit Windows, so false is
  // correct here.
  return false;
 }

 public boolean is64BitProcess()
 {
  // Throws rather than guessing a bitness; NativeUtilForMac overrides this with true.
  throw new NotImplementedException();
 }

 public int getSystemMetric(int metricId)
 {
  throw new NotImplementedException();
 }

 public int getDoubleClickTime()
 {
  throw new NotImplementedException();
 }

 public int getParentProcessId(int processId)
 {
  // NativeUtilForMac overrides this to ask ProcessUtilForMac.
  throw new NotImplementedException();
 }

 public int getCurrentProcessId()
 {
  // Taken from Java's own process id, so this works without native code.
  return ProcessUtil.getProcessId();
 }

 public String getModuleNameForProcessHandle(long nativeProcessHandle)
 {
  throw new NotImplementedException();
 }

 public long getNativeProcessHandle(int processId)
 {
  throw new NotImplementedException();
 }

 public boolean isProcessAlive(long nativeProcessHandle)
 {
  throw new NotImplementedException();
 }

 public void closeNativeHandle(long nativeHandle)
 {
  throw new NotImplementedException();
 }

 public int getProcessId(long nativeHandle)
 {
  throw new NotImplementedException();
 }

 public int getCurrentOsThreadId()
 {
  throw new NotImplementedException();
 }

 public boolean isAnyKeyOrMouseDown(boolean checkForEscape)
 {
  throw new NotImplementedException();
 }

 public boolean isAnyMenuOpen()
 {
  throw new NotImplementedException();
 }

 public boolean isAnyComboBoxOpen()
 {
  throw new NotImplementedException();
 }

 public String getEnvVar(String envName)
 {
  throw new NotImplementedException();
 }

 public void setEnvVar(String envName, String value)
 {
  throw new NotImplementedException();
 }

 public String getConfigFileName()
 {
   // Null tells the caller that this platform has no configuration file name.
   return null;
 }

 public long getParentWindowHandle(/*HWND*/ long windowHandle)
 {
  throw new NotImplementedException();
 }

 public boolean isWindowVisible(/*HWND*/ long windowHandle)
 {
  throw new NotImplementedException();
 }

 public int getNativeThreadIdForWindowHandle(/*HWND*/ long windowHandle)
 {
  throw new NotImplementedException();
 }

 public int getNativeProcessIdForWindowHandle(/*HWND*/ long windowHandle)
 {
  throw new NotImplementedException();
 }

 public boolean isInSendMessageWithBlockedSender()
 {
  throw new NotImplementedException();
 }

 public boolean disableSyncSourceIdleForCurrentThread()
 {
  throw new NotImplementedException();
 }

 public void enableSyncSourceIdleForCurrentThread()
 {
  throw new NotImplementedException();
 }

 public boolean acquireUniqueFileLock()
 {
  throw new NotImplementedException();
 }

 public void releaseUniqueFileLock()
 {
  throw new NotImplementedException();
 }

 public Point getCursorPos()
 {
  throw new NotImplementedException();
 }

 public long findWindow(/*HWND*/final long parentWindow, String windowClassName, String windowCaption)
 {
  throw new NotImplementedException();
 }

 public long findTopLevelWindow(String processName, String windowCaption)
 {
  throw new NotImplementedException();
 }

 public boolean hasAnyVisibleWindow(int processId)
 {
  throw new NotImplementedException();
 }

 public long findConsoleWindow(String consoleCaptionPattern, int maxWaitMillis)
 {
  throw new NotImplementedException();
 }

 public long getForegroundWindow()
 {
  throw new NotImplementedException();
 }

 public void setForegroundWindow(/*HWND*/final long lastForegroundWindow)
 {
  throw new NotImplementedException();
 }

 public int getCountConsoleWindows(String consoleCaptionPattern)
 {
  throw new NotImplementedException();
 }

 public Rect getWindowRectangle(/*HWND*/long parentWindow)
 {
  // Window geometry is unknown without native code, so a new default Rect is returned instead of
  // throwing; getClientRectangle does the same.
  return new Rect();
 }

 public Point getGlassWindowOffset(/*HWND*/long hWnd)
 {
  // Zero in x and y, so adding this offset leaves a point unchanged: (10, 20) stays (10, 20).
  // getGlassWidth behaves the same.
  return new Point(0, 0);
 }

 public Point getGlassWidth(long hWnd)
 {
  return new Point(0, 0);
 }

 public Rect getClientRectangle(/*HWND*/ long parentWindow)
 {
  return new Rect();
 }

 public Rect getDesktopRectangle()
 {
  // The desktop size comes from ScreenUtil, so this works wherever Java can report a screen.
  return ScreenUtil.getScreenRectangleAsCommonRect();
 }

 public List<Long> getMoveableTopLevelWindows(int processId, String windowClassPattern, boolean onlyVisible)
 {
  // NativeUtilForMac overrides this with an empty list.
  throw new NotImplementedException();
 }

 public String[] getRealCommandLineArgs(String[] argsFromJavaMainMethod)
 {
  // Without native access to the real command line, the same array that Java passed to main is
  // returned.
  return argsFromJavaMainMethod;
 }

 public int[] getProcessIdsByName(String exeName)
 {
  // NativeUtilForMac overrides this through ProcessUtilForMac.
  throw new NotImplementedException();
 }

 public String getWindowCaption(long windowHandle)
 {
  throw new NotImplementedException();
 }

 public int setThreadExecutionState(int executionState)
 {
  throw new NotImplementedException();
 }

 @Override
 public boolean setWindowProp(long handle, String propertyKey, long propertyValue)
 {
  throw new NotImplementedException();
 }


}
