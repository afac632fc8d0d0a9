/*
 * Signals Exception_Replay_FailedToCreateBaseState, passing the executable name and the process
 * ID, converted to text, as the two message arguments.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class FailedToCreateBaseStateException extends ReplayException {

  public FailedToCreateBaseStateException(String executableName, int processID) {
    super(ExceptionType.Exception_Replay_FailedToCreateBaseState);
    setMessageArguments(executableName, Integer.toString(processID));
  }

}
