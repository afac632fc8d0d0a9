/*
 * Owns a handle to a native messaging client. The native library is loaded when the class
 * initializes, and its name depends on SystemUtil.getProcessTypeString. Subclasses obtain the
 * handle from createNativeClient.
 */
package com.borland.fastxd.sdk.common.simplemessaging;

import com.borland.util.SystemUtil;

class NativeMessageSender {

  static {
    System.loadLibrary("nativeJavaDll_" + SystemUtil.getProcessTypeString());
  }

  protected long mHandle;

  protected NativeMessageSender(long aHandle) {
    mHandle = aHandle;
  }

  public void dispose() {
    // Zeroing the handle after destroying it makes any later dispose do nothing, including the one
    // called from finalize.
    if(mHandle != 0) {
      destroyNativeClient(mHandle);
      mHandle = 0;
    }
  }

  protected void finalize() throws Throwable {
    this.dispose();
    super.finalize();
  }

  protected static native long createNativeClient(int aProcessId);

  protected static native void destroyNativeClient(long aClientHandle);

  public native boolean isSendPossible();

  protected native boolean sendNative(int notificationId, byte[] notification);
}
