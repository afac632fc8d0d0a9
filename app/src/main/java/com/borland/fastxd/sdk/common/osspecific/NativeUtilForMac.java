/*
 * Mac variant of the native utility. It keeps the unsupported-OS defaults, answers the process
 * questions through ProcessUtilForMac and reports itself as a 64-bit process. Window lookups find
 * nothing: both searches give handle 0, the movable-window list is empty, and every window counts
 * as visible.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.util.ProcessUtilForMac;

import java.util.Collections;
import java.util.List;

class NativeUtilForMac extends NativeUtilForUnsupportedOS
{
 public boolean is64BitProcess()
 {
  return true;
 }
 
 public int getParentProcessId(int processId)
 {
  return ProcessUtilForMac.getParentProcessId(processId);
 }

 @Override
 public List<Long> getMoveableTopLevelWindows(int processId, String windowClassPattern, boolean onlyVisible)
 {
  return Collections.emptyList();
 }

 @Override
 public long findTopLevelWindow(String windowClassPattern, String windowCaptionPattern)
 {
  // Returning 0 instead of throwing lets a search end as "no window found".
  return 0;
 }

 @Override
 public boolean isWindowVisible(long windowHandle)
 {
  return true;
 }

 @Override
 public long findWindow(long window, String windowClassPattern, String windowCaptionPattern)
 {
  return 0;
 }
 
 @Override
 public int[] getProcessIdsByName(String appName)
 {
  return ProcessUtilForMac.getProcessIdsByName(appName);
 }
}
