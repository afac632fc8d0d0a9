/*
 * Lets statements mark the running test as failed, as AbstractActionStatement does after a failed
 * action.
 */
package com.borland.fastxd.sdk.agent.truelog;

public interface ITestResult {
  void markCurrentTestStatusAsFailed();
}
