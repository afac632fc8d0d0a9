/*
 * Supplies an ILogger for a class; the socket server asks once per connection.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.ILogger;

public interface ILoggerCreator {
  public ILogger create(Class<?> clazz);
}
