/*
 * Output stream that writes single bytes natively to its pipe handle; OutputStream's default bulk
 * writes call it once per byte.
 */
package com.borland.fastxd.sdk.common.communication;

import java.io.OutputStream;

public class NamedPipeOutputStream extends OutputStream {

  private final long mHandle;
  
  public NamedPipeOutputStream(long handle) {
    mHandle = handle;
  }

  @Override
  public native void write(int b);

}
