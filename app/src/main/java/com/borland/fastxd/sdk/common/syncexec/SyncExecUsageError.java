/*
 * Unchecked exception that ExecMgr throws when a job cannot be handed to the target thread or a
 * Thread has no captured native thread id.
 */
package com.borland.fastxd.sdk.common.syncexec;

public class SyncExecUsageError extends RuntimeException {
  private static final long serialVersionUID = 234149571511677971L;

  public SyncExecUsageError() {
    super( "", null );
  }

  public SyncExecUsageError( String message ) {
    super( message, null );
  }

  public SyncExecUsageError( Throwable cause ) {
    super( "", cause );
  }

  public SyncExecUsageError( String message, Throwable cause ) {
    super( message, cause );
  }
}
