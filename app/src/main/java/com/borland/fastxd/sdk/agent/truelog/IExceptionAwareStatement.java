package com.borland.fastxd.sdk.agent.truelog;

public interface IExceptionAwareStatement extends ITrueLogStatement {
  
  /**
   * Called when the command which corresponds to the current statement has failed and the failure is confirmed.
   */
  void confirmInvokeException();

  /**
   * Method used to understand if an exception in the test has happened because this statement failed.
   * @param exceptionMessage Existing exception message in the test.
   * @return Indicates if an exception in the test has happened because this statement failed.
   */
  boolean didInvokeFailBecauseOfThisException(String exceptionMessage);

}
