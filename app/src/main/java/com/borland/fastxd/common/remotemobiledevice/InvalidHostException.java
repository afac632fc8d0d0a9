/*
 * Signals an unusable info service host as a ReplayException, carrying the host of the given
 * MachineInfo as its message argument, with or without a cause.
 */
package com.borland.fastxd.common.remotemobiledevice;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.util.MachineInfo;

public class InvalidHostException extends ReplayException
{
  public InvalidHostException(MachineInfo host)
  {
    super(ExceptionType.Exception_Infoservice_InvalidHost, host.getHost());
  }
  public InvalidHostException(MachineInfo host, Throwable cause)
  {
    // The cause goes to super here, so the host name is added afterwards as the message argument.
    super(ExceptionType.Exception_Infoservice_InvalidHost, cause);
    setMessageArguments(host.getHost());
  }
}
