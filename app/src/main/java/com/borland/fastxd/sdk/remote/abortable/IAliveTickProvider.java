/*
 * Supplies a tick count whose change between reads shows the call is alive.
 */
package com.borland.fastxd.sdk.remote.abortable;

public interface IAliveTickProvider {
    int getAliveTicks();
}
