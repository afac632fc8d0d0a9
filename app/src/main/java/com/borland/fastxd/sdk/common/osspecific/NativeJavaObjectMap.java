package com.borland.fastxd.sdk.common.osspecific;

import com.borland.util.SystemUtil;

/**
 * This map with a native backend allows object exchange
 * between different .dll's within the same JVM.
 */
public class NativeJavaObjectMap
{
 static{
  // Same library name as NativeUtilForWindows; it depends on the process type, and loading fails
  // with UnsatisfiedLinkError if it is missing.
  System.loadLibrary("nativeJavaDll_" + SystemUtil.getProcessTypeString());
 }

 /**
  * Set a object with the specified key
  */
 public static native void put(String key, Object o);

 /**
  * Retrieve a object with the specified key.
  *
  * @return a object or null
  */
 public static native Object get(String key);

 /**
  * Removes every entry, for all users of the map in this JVM.
  */
 public static native void clear();

 /**
  * Only static natives; no instances.
  */
 private NativeJavaObjectMap() {
 }

}
