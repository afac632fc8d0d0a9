/*
 * Runs callbacks under a reentrant read-write lock: writeAccess is exclusive, and readAccess is
 * shared among readers. Each lock is released in finally, even when the callback throws. A thread
 * inside readAccess that calls writeAccess blocks forever, because the read lock cannot be
 * upgraded.
 */
package com.borland.fastxd.sdk.common.locking;

import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Supplier;

public class SynchronizedLock {

  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  public void writeAccess(Runnable runnable) {
    lock.writeLock().lock();
    try {
      runnable.run();
    } finally {
      lock.writeLock().unlock();
    }
  }

  public <T> T writeAccess(Supplier<T> callback) {
    lock.writeLock().lock();
    try {
      return callback.get();
    } finally {
      lock.writeLock().unlock();
    }
  }

  public <T> T readAccess(Supplier<T> callback) {
    lock.readLock().lock();
    try {
      return callback.get();
    } finally {
      lock.readLock().unlock();
    }
  }

}
