/*
 * Replay exception for a TrueLog that cannot be written. The constructor that takes a file name
 * uses a separate exception type and passes the name as the message argument.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class CannotWriteTrueLogFileException extends ReplayException {

  public CannotWriteTrueLogFileException() {
    super(ExceptionType.Exception_Replay_CannotWriteTrueLog);
  }

  public CannotWriteTrueLogFileException(String fileName) {
    super(ExceptionType.Exception_Replay_CannotWriteTrueLogFileName);
    setMessageArguments(fileName);
  }
}
