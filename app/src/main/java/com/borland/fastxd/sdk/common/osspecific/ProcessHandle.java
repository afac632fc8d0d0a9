package com.borland.fastxd.sdk.common.osspecific;

/**
 * An open native handle of a process, from {@link NativeUtil#getProcessHandle(int)}; close it
 * once it is no longer needed.
 */
public class ProcessHandle
{
    private final INativeUtil mNativeUtil;
    private final long mNativeHandle;

    ProcessHandle(INativeUtil nativeUtil, long nativeHandle)
    {
        mNativeUtil = nativeUtil;
        mNativeHandle = nativeHandle;
    }

    public boolean isAlive()
    {
        return mNativeUtil.isProcessAlive(mNativeHandle);
    }

    /**
     * The handle is not marked closed afterwards, so a second close or a later isAlive passes the
     * same closed handle to native code.
     */
    public void close()
    {
        mNativeUtil.closeNativeHandle(mNativeHandle);
    }
}
