/*
 * Logging interface used by Communicator; trace, debug and info take format arguments.
 */
package com.borland.fastxd.sdk.common.basecomm;

public interface ILogger
{
    void trace(String msg, Object... args);

    void debug(String msg, Object... args);

    void info(String msg, Object... args);

    void warn(String msg, Throwable exception);

    void error(String msg, Throwable exception);
}
