/*
 * Queries and sets the state and activity of windows by handle.
 */
package com.borland.fastxd.sdk.remote;

public interface IRemoteWindowEventSink
{
    public int getWindowState(long windowHandle);

    public boolean isActive(long windowHandle);

    public void setActive(long handle);
}
