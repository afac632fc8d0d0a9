/*
 * Communicator over a native pipe handle. Reads and writes go through data streams that wrap
 * native-backed pipe streams, while isConnected and shutdown are native methods.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.Communicator;
import com.borland.fastxd.sdk.common.basecomm.ILogger;
import com.borland.fastxd.sdk.common.exception.ExceptionType;
import com.borland.fastxd.sdk.common.exception.ReplayException;
import com.borland.util.SystemUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NamedPipeCommunicator extends Communicator {

  static {
    // Runs once, when the class is initialised; the library name depends on the process type
    // string, and a missing library makes loading fail with UnsatisfiedLinkError.
    System.loadLibrary("nativeJavaDll_" + SystemUtil.getProcessTypeString());
  }

  private final long mHandle;

  public NamedPipeCommunicator(MessageDispatchQueue msgDispatchQueue, int defaultCommTimeout, long handle, ILogger logger) {
    super(msgDispatchQueue, defaultCommTimeout, logger);
    mHandle = handle;
  }

  public native boolean isConnected();
  public native void shutdown();

  @Override
  protected void initializeStreams() {
    mInputStream = new DataInputStream(new NamedPipeInputStream(mHandle));
    mOutputStream = new DataOutputStream(new NamedPipeOutputStream(mHandle));
  }

  @Override
  protected boolean isWarning(Throwable ex) {
    // Only a ReplayException of the warning type counts as a warning.
    return ex instanceof ReplayException ? ((ReplayException) ex).getExceptionType().equals(ExceptionType.Exception_Replay_Warning) : false;
  }

}
