package com.borland.fastxd.sdk.common.ngext;

/**
 * A service registered with the agent under a name; its RPC functions are reached as
 * {@link IServiceFunction}s.
 */
public interface IService {
}
