/*
 * Pairs an IThreadSwitcher with the native handle that ExecMgr.pushThreadSwitcher obtains.
 * popThreadSwitcher resets the handle to 0, and finalize passes any handle that is still non-zero
 * to ExecMgr.disposeThreadSwitcherHandle.
 */
package com.borland.fastxd.sdk.common.syncexec;

public class WrappedThreadSwitcher {

  private IThreadSwitcher mThreadSwitcher;
  private int mHandle;

  public WrappedThreadSwitcher( IThreadSwitcher threadSwitcher ) {
    mThreadSwitcher = threadSwitcher;
    mHandle = 0;
  }

  public int getHandle() {
    return mHandle;
  }

  public void setHandle( int handle ) {
    mHandle = handle;
  }

  public IThreadSwitcher getThreadSwitcher() {
    return mThreadSwitcher;
  }

  protected void finalize() throws Throwable {
    super.finalize();

    if( mHandle != 0 ) {
      ExecMgr.disposeThreadSwitcherHandle( mHandle );
    }
  }

}
