/*
 * Unchecked wrapper that Job.checkException throws for checked throwables. The wrapped throwable
 * is kept in mTarget and reported as the cause.
 */
package com.borland.fastxd.sdk.common.syncexec;

public class TargetJobException extends RuntimeException {
  private static final long serialVersionUID = -3947599052019105687L;
  private final Throwable mTarget;

  protected TargetJobException() {
    super((Throwable) null);
    mTarget = null;
  }

  public TargetJobException(Throwable target) {
    super((Throwable) null);
    mTarget = target;
  }

  public TargetJobException(Throwable target, String s) {
    super(s, null);
    mTarget = target;
  }

  public Throwable getTargetException() {
    return mTarget;
  }

  /**
   * Overridden because the superclass is given a null cause, so the wrapped throwable still shows
   * up as the cause in stack traces.
   */
  public Throwable getCause() {
    return mTarget;
  }
}
