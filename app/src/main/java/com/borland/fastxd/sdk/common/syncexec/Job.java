/*
 * Unit of work that ExecMgr runs, possibly in another thread. execute stores any throwable instead
 * of throwing it, and checkException rethrows it later in the caller. A Supplier's value is kept
 * as the result.
 */
package com.borland.fastxd.sdk.common.syncexec;

import java.util.function.Supplier;

import javax.annotation.Nonnull;

public class Job {
  private Runnable mTarget = null;
  
  /**
   * Volatile so that a thread reading these after a cross-thread run sees what the executing
   * thread wrote.
   */
  private volatile Throwable mException = null;
  private volatile Object mResult = null;

  public Job() {
  }
  
  public Job(@Nonnull Runnable target) {
    mTarget = target;
  }

  public <T> Job(@Nonnull Supplier<T> target) {
    mTarget = () -> setResult(target.get());
  }

  protected void run() throws Throwable {
    mTarget.run();
  }

  public final void execute() {
    try {
      run();
    }
    catch( Throwable t ) {
      mException = t;
    }
  }
  
  public void checkException() {
    if( mException != null ) {
      if( mException instanceof Error ) {
        throw (Error)mException;
      }
      if( mException instanceof RuntimeException ) {
        throw (RuntimeException)mException;
      }
      
      // Checked throwables are wrapped in the unchecked TargetJobException so that they can be
      // rethrown here.
      throw new TargetJobException( mException );
    }
  }
  
  public Object getResult(){
    return mResult;
  }
  
  protected void setResult(Object result){
    mResult = result;
  }
}
