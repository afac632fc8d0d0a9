package com.borland.fastxd.sdk.remote;

import java.io.File;

/**
 * Interface that needs to be implemented, if agent needs access to file system.
 */
public interface IRemotePathResolverEventSink {

  /**
   * Path where all files supplied to the target for Instrumentation purpose are copied into.
   *
   * @return Path to Instrumentation.
   */
  File getJavaScriptInstrumentationRootPath();
}
