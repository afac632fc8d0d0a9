/*
 * Input stream that reads single bytes natively from the pipe handle it was given; InputStream's
 * bulk reads build on this.
 */
package com.borland.fastxd.sdk.common.communication;

import java.io.InputStream;

public class NamedPipeInputStream extends InputStream {

  private long mHandle = 0;
  
  public NamedPipeInputStream(long handle) {
    mHandle = handle;
  }

  @Override
  public native int read();

}
