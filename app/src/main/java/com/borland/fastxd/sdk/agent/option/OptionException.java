/*
 * Signals an invalid option name or value. Each static factory picks the ExceptionType and
 * attaches the message arguments that type needs.
 */
package com.borland.fastxd.sdk.agent.option;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

/**
 * Exception which indicated problems during parsing agent options configuration files
 * or during processing options by the Option framework.
 */
public class OptionException extends ReplayException
{
  public static OptionException createInvalidObjectNameException(String optionName)
  {
    OptionException ex = new OptionException(ExceptionType.Exception_Replay_Option_Name_Invalid);
    ex.addMessageArguments(optionName);
    return ex;
  }
  
  public static OptionException createInvalidObjectValueException(String optionName)
  {
    OptionException ex = new OptionException(ExceptionType.Exception_Replay_Option_Value_Invalid);
    ex.addMessageArguments(optionName);
    return ex;
  }
  
  /**
   * The value comes first in the message arguments and the name second, unlike the name-only
   * factories.
   */
  public static OptionException createInvalidObjectValueException(String optionName, Object value)
  {
    OptionException ex = new OptionException(ExceptionType.Exception_Replay_Option_Value_InvalidWithValue);
    ex.addMessageArguments(value, optionName);
    return ex;
  }
  
  /**
   * Private, so instances come only from the static factories.
   */
  private OptionException(ExceptionType exceptionType)
  {
    super(exceptionType);
  }
}
