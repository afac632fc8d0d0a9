/*
 * Unchecked exception that ExecMgr.pushThreadSwitcher throws when native registration returns a
 * zero handle. Each constructor passes its message and cause on to RuntimeException.
 */
package com.borland.fastxd.sdk.common.syncexec;

public class SyncExecInitError extends RuntimeException {
  private static final long serialVersionUID = -3729780892351487408L;

  public SyncExecInitError() {
    super( "", null );
  }

  public SyncExecInitError( String message ) {
    super( message, null );
  }

  public SyncExecInitError( Throwable cause ) {
    super( "", cause );
  }

  public SyncExecInitError( String message, Throwable cause ) {
    super( message, cause );
  }
}
