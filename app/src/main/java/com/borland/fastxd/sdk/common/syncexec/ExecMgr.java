package com.borland.fastxd.sdk.common.syncexec;

import com.borland.fastxd.sdk.common.basecomm.Job;
import com.borland.fastxd.sdk.common.osspecific.NativeUtil;
import com.borland.util.SystemUtil;

import java.util.Map;
import java.util.WeakHashMap;

/******************************************************************************
* The JAVA adapter of the synchronous thread execution manager which allows
* to execute code in a different JAVA (or native) thread. The caller can
* either decide to wait until the code in the other thread ge executed
* (sync execution) or not (async execution).
*
* There are at least two different usage uses of this API:
*
* Scenario #1 - an explicit code enhancement of any UI related code.
*   - To execute a piece of code in the UI thread the following has to be done,
*     where your code goes to method "execute()":
*
*     Object result = ExecMgr.syncExec( mMainUiThread, new AbstractJob()
*     {
*       public Object execute()
*       {
*         // insert your code to be executed in the UI thread in this method
*         // ...
*       }
*     });
*
*  - To execute a piece of code in all message loops (non UI syncexec has only
*    one loop) a similar syntax is required:
*
*     ExecMgr.syncExecInAllSwitchableThreads( new AbstractJob()
*     {
*       protected Object execute()
*       {
*         // insert your code to be executed in the UI thread in this method
*         // ...
*       }
*     });
*
* Scenario #2 - using a thread switcher (see pushThreadSwitcher() method below)
*   - In this case you don't need to modify your UI-thread related code, since
*     you can create a thread switcher wich automatically switches all the
*     alien calls from a trusted thread into the UI thread.
*
* In very rare cases it might be possible that the code executed in scenario #1
* might lead to a dead lock. In such cases it is necessary that only safe method
* calls are redirected (calls which don't depend on any other method, ...).
*******************************************************************************/
public class ExecMgr {
  // usage count of this mgr (dll) -> if the dll's usage count hits 0 we'll
  // deallocate the native resources
  private static int mUsageCount = 0;
  /**
   * Weak keys let terminated threads drop out of the map; every access locks the map since
   * WeakHashMap is not thread safe.
   */
  private static final Map<Thread, Integer> mNativeThreadIds = new WeakHashMap<Thread, Integer>();

  /**
   * Loads the native dll.
   */
  static {
    // The library name depends on the process type, so each process type loads its own build.
    System.loadLibrary("syncExecJavaClientDll_" + SystemUtil.getProcessTypeString());
    // Releases native resources at JVM exit even when usage counts never reach zero.
    final Thread shutdownHook = new Thread() {
      @Override
      public void run() {
        deinitDll();
      };
    };
    Runtime.getRuntime().addShutdownHook(shutdownHook);
  }

  /**
   * Constructor is hidden (static access only).
   */
  private ExecMgr() {
  }

  /**
   * Registers the manager, meaning, throwing the usage count up by one. The dll
   * is initialized on the first usage.
   */
  public synchronized static void incUsage() {
    // Post-increment makes only the call that raises the count from 0 to 1 run initDll().
    if (mUsageCount++ == 0) {
      // first usage -> initialize the dll
      initDll();
    }
  }

  /**
   * De-registers the manager, meaning, throwing the usage count down by one. The dll
   * is deinitialized when the last usage is gone.
   */
  public synchronized static void decUsage() {
    // Calls must be paired with incUsage(); an extra call drives the count negative and deinit
    // never reruns.
    if (--mUsageCount == 0) {
      // last usage -> also deinitialize the dll
      deinitDll();
    }
  }

  /**
   * This method defines a thread switcher. The given thread switcher will be called
   * whenever a PopMessage, PeekMessage or WaitMessage message is send from a thread
   * not associated with the thread switcher to a window which is associated with
   * this thread switcher.
   *
   * @param threadSwitcher the thread switcher
   *
   * @throws SyncExecInitError if dll was not properly initialized - hint: if the dll
   *         initialization was done properly then this error will not happen - it is
   *         thrown to catch unpredicted exceptions in the initialization code
   */
  public static WrappedThreadSwitcher pushThreadSwitcher(final IThreadSwitcher threadSwitcher) {
    final WrappedThreadSwitcher wrappedThreadSwitcher = new WrappedThreadSwitcher(threadSwitcher);
    wrappedThreadSwitcher.setHandle(nativePushThreadSwitcher(threadSwitcher));
    // A zero handle means the native push failed.
    if (wrappedThreadSwitcher.getHandle() == 0) {
      throw new SyncExecInitError();
    }
    return wrappedThreadSwitcher;
  }

  /**
   * This method removes the specified ThreadSwitcher.
   * Normally this should be done when the main thread is closing.
   *
   * ... <code>
   *
   *   WrappedThreadSwitcher wrappedThreadSwitcher = ExecMgr.pushThreadSwitcher(threadSwitcher);
   *   // do something ...
   *   ExecMgr.popThreadSwitcher(wrappedThreadSwitcher);
   * <code>
   *
   * @param wrappedThreadSwitcher the according ThreadSwitcher object which was returned
   *        from {@link #pushThreadSwitcher(IThreadSwitcher)}
   */
  public static void popThreadSwitcher(final WrappedThreadSwitcher wrappedThreadSwitcher) {
    nativePopThreadSwitcher(wrappedThreadSwitcher.getHandle());
    // Zero marks the wrapper as popped so its stale handle is not reused.
    wrappedThreadSwitcher.setHandle(0);
    // execute the jobs still pending for the current thread
    executePendingJobsOfCurrentThread();
  }

  /**
   * This function applies the given function synchronously in another thread.
   *
   * @param inThread the thread where the function should be executed in
   * @param exec the job which should be executed in the given target thread
   *
   * @return the result of the job's execution
   *
   * @throws Throwable any exception thrown in the executed job will be re-routed into the calling thread
   */
  public static Object syncExec(final Thread inThread, final Job exec) {
    // The target thread must have registered its native id via captureCurrentThreadId(), or
    // getNativeThreadId() throws.
    if (!Thread.currentThread().equals(inThread)) {
      final int threadId = getNativeThreadId(inThread);
      final boolean success = nativeSyncExec(threadId, exec);
      if (!success) {
        throw new SyncExecUsageError("couldn't switch into target thread '" + (inThread == null ? "null" : inThread.getName()) + "', id=" + threadId);
      }
    } else {
      // Running inline on the same thread avoids waiting on itself.
      exec.execute();
    }
    // Exceptions raised in the job are rethrown here, in the calling thread.
    exec.checkException();
    return exec.getResult();
  }

  /**
   * This function applies the given function synchronously in another thread.
   *
   * @param threadId the native id of the thread
   * @param exec the function to be executed
   *
   * @throws Throwable any exception thrown in the executed job will be re-routed into the calling thread
   */
  public static Object syncExec(final int threadId, final Job exec) {
    // Compares OS thread ids directly, so no Java-thread registration is needed.
    if (threadId != NativeUtil.getCurrentOsThreadId()) {
      final boolean success = nativeSyncExec(threadId, exec);
      if (!success) {
        throw new SyncExecUsageError("couldn't switch into target thread with id id=" + threadId);
      }
    } else {
      exec.execute();
    }
    exec.checkException();
    return exec.getResult();
  }

  /**
   * This function applies the given function synchronously in all other threads.
   *
   * @param exec the function to be executed in every other thread
   *
   * @throws Throwable any exception thrown in the executed job will be re-routed into the calling thread
   */
  public static Object syncExecInAllSwitchableThreads(final Job exec) {
    // The native result is ignored; only job exceptions reach the caller.
    nativeSyncExecInAllSwitchableThreads(exec);
    exec.checkException();
    return exec.getResult();
  }

  /**
   * Same as {@link #syncExecInAllSwitchableThreads(Job)} for a job of this package; each thread
   * executes it, and its exception or result is reported to the caller.
   */
  public static Object syncExecInAllSwitchableThreads(final com.borland.fastxd.sdk.common.syncexec.Job exec) {
    syncExecInAllSwitchableThreads(new Job() {
      @Override
      public void run() {
        exec.execute();
      }
    });
    exec.checkException();
    return exec.getResult();
  }

  /**
   * This function applies the given function asynchronously in the given thread.
   * If the given thread is the current thread, the job is executed directly.
   *
   * @param inThread the thread where the function should be executed in
   * @param exec the job which should be executed in the given target thread
   */
  public static void asyncExec(final Thread inThread, final Job exec) {
    if (!Thread.currentThread().equals(inThread)) {
      final int nativeThreadId = getNativeThreadId(inThread);
      final boolean success = nativeAsyncExec(nativeThreadId, exec);
      if (!success) {
        throw new SyncExecUsageError("couldn't switch into target thread with id id=" + nativeThreadId);
      }
    } else {
      exec.execute();
      // Only the inline path rethrows job exceptions; on the queued path the caller returns before
      // the job runs.
      exec.checkException();
    }
  }

  /**
   * Inside a SendMessage whose sender is blocked a synchronous switch could wait on the blocked
   * sender, so the job is queued instead.
   */
  public static void syncOrAsyncExecute(final Thread inThread, final Job exec) {
    if (NativeUtil.isInSendMessageWithBlockedSender()) {
      asyncExec(inThread, exec);
    } else {
      syncExec(inThread, exec);
    }
  }

  /**
   * This function executes the pending sync exec jobs from current thread.
   *
   * @return "true" if at least one job was executed and "false" otherwise.
   */
  public static boolean executePendingJobsOfCurrentThread() {
    return nativeExecutePendingJobsOfCurrentThread();
  }

  /**
   * This function returns the number of pending calls from the current thread.
   *
   * @return the pending call count
   */
  public static long getNrOfPendingJobsOfCurrentThread() {
    return nativeGetNrOfPendingJobsOfCurrentThread();
  }

  /**
   * Makes the current thread to the "dispatch thread". That means all synchronous calls to
   * threads created with async exec will be done to the currently dispatch thread.
   */
  public static void enterDispatchThread() {
    nativeEnterDispatchThread();
  }

  /**
   * Removes the current thread from the "dispatch thread". Has to be called for the dispatch
   * thread as last statement before terminating the dispatch thread!
   */
  public static void leaveDispatchThread() {
    nativeLeaveDispatchThread();
  }

  /**
   * Returns true if the "dispatch thread" calls this method.
   */
  public static boolean isDispatchThread() {
    return nativeIsDispatchThread();
  }

  /**
   * Cancels all jobs initiated by the specified thread.
   * External use without any knowledge about the inner working
   * may give inpredictable results.
   */
  public static void cancelInitiatedJobsFromThread(final int threadId) {
    nativeCancelInitiatedJobsFromThread(threadId);
  }

  public static void cancelInitiatedJobsFromThread(final Thread thread) {
    final int threadId = getNativeThreadId(thread);
    nativeCancelInitiatedJobsFromThread(threadId);
  }

  public static void disposeThreadSwitcherHandle(final int handle) {
    nativeDisposeThreadSwitcherHandle(handle);
  }

  public static void captureCurrentThreadId() {
    // Must run on the thread being registered, since it reads the current OS thread id.
    final int nativeThreadId = NativeUtil.getCurrentOsThreadId();
    synchronized (mNativeThreadIds) {
      mNativeThreadIds.put(Thread.currentThread(), nativeThreadId);
    }
  }

  private static native int nativePushThreadSwitcher(IThreadSwitcher threadSwitcher);

  private static native void nativePopThreadSwitcher(int handle);

  private static native boolean nativeSyncExec(int nativeThreadId, Job exec);

  private static native boolean nativeSyncExecInAllSwitchableThreads(Job exec);

  private static native boolean nativeAsyncExec(int nativeThreadId, Job exec);

  private static native boolean nativeExecutePendingJobsOfCurrentThread();

  private static native long nativeGetNrOfPendingJobsOfCurrentThread();

  private static native boolean initDll();

  private static native boolean deinitDll();

  private static native void nativeEnterDispatchThread();

  private static native void nativeLeaveDispatchThread();

  private static native boolean nativeIsDispatchThread();

  private static native void nativeCancelInitiatedJobsFromThread(int threadId);

  private static native void nativeDisposeThreadSwitcherHandle(int handle);

  /**
   * Registers the pushing thread so later jobs can be routed to it by native id.
   */
  protected static void onPushThreadSwitcher() {
    captureCurrentThreadId();
  }

  protected static void onPopThreadSwitcher() {
  }

  /**
   * Throws rather than returning a default when the thread never registered its id.
   */
  private static int getNativeThreadId(final Thread thread) {
    final Integer nativeThreadId;
    synchronized (mNativeThreadIds) {
      nativeThreadId = mNativeThreadIds.get(thread);
    }
    if (nativeThreadId == null) {
      throw new SyncExecUsageError("no native thread id for thread: " + thread + " known");
    }
    return nativeThreadId;
  }

  protected static void callThreadSwitcher(final IThreadSwitcher threadSwitcher) {
    threadSwitcher.executePendingTasksInTargetThread();
  }

}
