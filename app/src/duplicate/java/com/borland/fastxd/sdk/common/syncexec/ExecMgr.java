package com.borland.fastxd.sdk.common.syncexec;

import com.borland.fastxd.sdk.common.osspecific.OSLayer;
import com.borland.util.SystemUtil;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * This class is a pure utility class that allows to execute jobs
 * synchronously or asynchronously in other (switchable) thread contexts.
 * When a job is handed to a thread context that differs from the
 * current thread context, the job is passed to the native layer and
 * executed in the target thread. When the target is the current thread,
 * the job is executed directly.<BR>
 * 
 * Exceptions thrown by a job are rethrown in the calling thread when the
 * job is checked after execution.
 */
public class ExecMgr {
  /**
   * Reference count of users; the native layer is initialized on the first use and torn down on
   * the last.
   */
  private static int mUsageCount = 0;
  /**
   * Weak keys let dead Thread objects drop out; access is synchronized on the map.
   */
  private static final Map<Thread, Integer> mNativeThreadIds = new WeakHashMap<>();

  static {
    // load DLL 
    System.loadLibrary( "syncExecJavaClientDll_" + 
                        SystemUtil.getProcessTypeString());

    // make sure all necessary resources get cleaned on shutdown
    Thread shutdownHook = new Thread() {
      public void run() {
        deinitDll();
      }
    };
    // The shutdown hook calls deinitDll regardless of the usage count.
    Runtime.getRuntime().addShutdownHook( shutdownHook );
  }
  
  // private constructor to avoid instantiating the object
  private ExecMgr() {
  }

  public static synchronized void incUsage() {
    // Initializes only on the 0 to 1 transition.
    if( mUsageCount++ == 0 ) initDll();
  }
  
  public static synchronized void decUsage() {
    // Unbalanced decUsage calls push the count below zero, and deinitDll is then not called again
    // at zero.
    if( --mUsageCount == 0 ) deinitDll();
  }
  
  /**
   * pushThreadSwitcher will tell the ExecMgr that the current  
   * thread is switchable. It will register the current Thread ID 
   * so that it can be used from other switchable threads.
   * One can configure how tasks will be executed concerning the
   * switchable thread by specifying a IThreadSwitcher object.
   * 
   */
  public static WrappedThreadSwitcher pushThreadSwitcher( IThreadSwitcher threadSwitcher ) {
    WrappedThreadSwitcher wrappedThreadSwitcher = new WrappedThreadSwitcher( threadSwitcher );
    // A handle of 0 from the native side signals failure.
    wrappedThreadSwitcher.setHandle( nativePushThreadSwitcher( threadSwitcher ) );
    if( wrappedThreadSwitcher.getHandle() == 0 ) {
      throw new SyncExecInitError();
    }
    return wrappedThreadSwitcher;
  }
  
  /**
   * popThreadSwitcher will tell the ExecMgr that the current thread
   * is not switchable anymore. It will remove the registration of this
   * thread and thus makes it unavailable for further task execution
   * hand offs. Jobs still pending for the current thread are executed.
   * 
   */
  public static void popThreadSwitcher( WrappedThreadSwitcher wrappedThreadSwitcher ) {
    nativePopThreadSwitcher( wrappedThreadSwitcher.getHandle() );
    // Zeroing the handle keeps the finalizer of WrappedThreadSwitcher from disposing it a second
    // time.
    wrappedThreadSwitcher.setHandle( 0 );
    // Jobs already queued are drained after unregistering so they are not left pending.
    executePendingJobsOfCurrentThread();
  }
  
  /**
   * syncExec executes a job in the given switchable thread and waits
   * for it to finish. If the target is the current thread, the job is
   * executed directly. If the job can't be handed to the target thread,
   * a SyncExecUsageError is thrown. Exceptions thrown by the job are
   * rethrown in the calling thread; the job's result is returned.
   */
  public static <T> T syncExec(Thread aThread, Supplier<T> job ) {
    // Unchecked cast; the job result is the value returned by the supplier.
    return (T)syncExec(aThread, new Job(job));
  }
  public static void syncExec(Thread aThread, Runnable job) {
    syncExec(aThread, new Job(job));
  }
  public static Object syncExec( Thread aThread, Job job ) {
    return syncExec( getNativeThreadId(aThread), job);
  }
  public static Object syncExec( int nativeThreadId, Job job ) {
    // Same-thread targets run inline, because switching into the caller's own thread would wait on
    // itself.
    if( nativeThreadId != OSLayer.getCurrentOsThreadId() ) {
      if( !nativeSyncExec( nativeThreadId, job ) ) {
        throw new SyncExecUsageError( "couldn't switch into target thread with id id=" + nativeThreadId );
      }
    }
    else{
      job.execute();
    }
    // Rethrows the job's exception in the caller before the result is returned.
    job.checkException();
    return job.getResult();
  }
  
  public static Object syncExecInAllSwitchableThreads(Job job) {
    nativeSyncExecInAllSwitchableThreads(job);
    // Neither the return value of the native call nor a failure to switch is checked here.
    job.checkException();
    return job.getResult();
  }

  /**
   * asyncExec hands a job to the given switchable thread without waiting
   * for it. If the target is the current thread, the job is executed
   * directly and its exceptions are rethrown. If the job can't be handed
   * to the target thread, a SyncExecUsageError is thrown.
   */
  public static void asyncExec( Thread aThread, Runnable arunnable  ) {
    asyncExec( aThread, new Job( arunnable ) );
  }
  public static void asyncExec( Thread aThread, Job job ) {
    // Same-thread jobs run synchronously, so their exceptions surface at once; other jobs'
    // exceptions are never rethrown here.
    if( !Thread.currentThread().equals(aThread) ) {
      // Throws SyncExecUsageError if the target thread never captured its native id.
      int nativeThreadId = getNativeThreadId(aThread);
      if( !nativeAsyncExec( nativeThreadId, job ) ) {
        throw new SyncExecUsageError( "couldn't switch into target thread with id id=" + nativeThreadId );
      }
    }
    else{
      job.execute();
      job.checkException();
    }
  }
  
  /**
   * executePendingJobsOfCurrentThread will executing the currently pending
   * tasks of the current switchable thread.
   */
  public static boolean executePendingJobsOfCurrentThread() {
    return nativeExecutePendingJobsOfCurrentThread();
  }
  
  /**
   * getNrOfPendingJobsOfCurrentThread returns the number of pending tasks
   * of the current switchable thread.
   */
  public static long getNrOfPendingJobsOfCurrentThread() {
    return nativeGetNrOfPendingJobsOfCurrentThread();
  }

  //----------------------------------------------------------------------------
  // Functions used for thread handling 
  //----------------------------------------------------------------------------

  /**
   * enterDispatchThread marks the current thread as a dispatch thread.
   * It is paired with leaveDispatchThread.
   */
  public static void enterDispatchThread() {
    nativeEnterDispatchThread();
  }
  
  /**
   * leaveDispatchThread ends the dispatch thread marking of the current
   * thread set by enterDispatchThread.
   */
  public static void leaveDispatchThread() {
    nativeLeaveDispatchThread();
  }
  
  /**
   * isDispatchThread checks for the current thread that it was
   * already set to be a dispatch thread ( either from inside or outside) 
   */
  public static boolean isDispatchThread() {
    return nativeIsDispatchThread();
  }
  
  //----------------------------------------------------------------------------
  // functions used to cleanup pending tasks of already dead threads
  //----------------------------------------------------------------------------
  public static void cancelInitiatedJobsFromThread(int threadId) {
    nativeCancelInitiatedJobsFromThread(threadId);
  }

  public static void cancelInitiatedJobsFromThread(Thread aThread) {
    // Requires that the thread captured its native id, otherwise SyncExecUsageError is thrown.
    int threadId = getNativeThreadId(aThread);
    nativeCancelInitiatedJobsFromThread(threadId);
  }

  /**
   * disposeThreadSwitcherHandle is a special function that is used to 
   * dispose a handle allocated via the call to push Thread Switcher.
   * This function allows a dispose operation without having been a switchable thread,
   * e.g. from the finalizer of a WrappedThreadSwitcher.
   */
  public static void disposeThreadSwitcherHandle(int handle) {
    nativeDisposeThreadSwitcherHandle(handle);
  }
  
  //----------------------------------------------------------------------------
  // private native function definitions
  //----------------------------------------------------------------------------

  private static native int      nativePushThreadSwitcher(IThreadSwitcher threadSwitcher);
  private static native void     nativePopThreadSwitcher(int handle);
  
  private static native boolean  nativeSyncExec(int nativeThreadId, Job job );
  private static native boolean  nativeSyncExecInAllSwitchableThreads(Job job);
  private static native boolean  nativeAsyncExec(int nativeThreadId, Job job );

  private static native boolean  nativeExecutePendingJobsOfCurrentThread();
  private static native long     nativeGetNrOfPendingJobsOfCurrentThread();

  private static native boolean  initDll();
  private static native boolean  deinitDll();
  private static native void       nativeEnterDispatchThread();
  private static native void       nativeLeaveDispatchThread();
  private static native boolean    nativeIsDispatchThread();
  private static native void       nativeCancelInitiatedJobsFromThread(int threadId);
  private static native void       nativeDisposeThreadSwitcherHandle(int handle);
  
  //----------------------------------------------------------------------------
  // helper functions
  //----------------------------------------------------------------------------
  
  /**
   * onPushThreadSwitcher tells the ExecMgr that the current thread
   * is switchable. It will register the current mechanism-specific Thread ID 
   * so that it can be used from other switchable threads.
   */
  protected static void onPushThreadSwitcher() {
    captureCurrentThreadId();
  }
  
  /**
   * onPopThreadSwitcher tells the ExecMgr that the current thread
   * is not switchable any more. Nothing needs to be done here.
   */
  protected static void onPopThreadSwitcher() {
  }
  
  /**
   * captureCurrentThreadId allows to tell the ExecMgr the native thread id
   * of the current thread. This function is needed, if a thread creates another
   * thread and wants that one to be able to run tasks using that threads id.
   */
  public static void captureCurrentThreadId() {
    int nativeThreadId = OSLayer.getCurrentOsThreadId();
    synchronized(mNativeThreadIds){
      // Maps the Java thread to its OS thread id so other threads can target it by Thread object.
      mNativeThreadIds.put(Thread.currentThread(), nativeThreadId);
    }
  }
  
  
  private static int getNativeThreadId(Thread aThread) {
    
    Integer nativeThreadId;
    synchronized(mNativeThreadIds){
      nativeThreadId = mNativeThreadIds.get(aThread);
    }
    // Threads must have called captureCurrentThreadId first.
    if( nativeThreadId == null ) {
      throw new SyncExecUsageError( "no native thread id for thread: "+aThread+" known" );
    }
    return nativeThreadId;
  }
  
  protected static void callThreadSwitcher(IThreadSwitcher threadSwitcher){
    threadSwitcher.executePendingTasksInTargetThread();
  }
}
