package com.borland.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

/**
 * An exclusive lock held on a file, shared by all processes of the machine that use the same file.
 */
public class FileBasedLock {

	/**
	 * The canonical paths of the files locked in this JVM. The OS lock belongs to the process, and
	 * closing any channel on the file drops it, so no second channel is opened on a held file.
	 */
	private static final Set<String> sHeldFiles = new HashSet<>();

	private final File mLockFile;
	private RandomAccessFile mFile;
	private FileLock mLock;

	public FileBasedLock(File lockFile) {
		mLockFile = lockFile;
	}

	public File getLockFile() {
		return mLockFile;
	}

	/**
	 * Tries to take the lock without waiting.
	 * @return whether this object holds the lock now
	 * @throws IOException if the lock file cannot be opened
	 */
	public synchronized boolean tryLock() throws IOException {
		if (mLock != null) {
			return true;
		}
		synchronized (sHeldFiles) {
			// Compared by canonical path, so two File objects that reach the same file through
			// different paths still collide.
			if (sHeldFiles.contains(mLockFile.getCanonicalPath())) {
				// held by another lock object of this JVM
				return false;
			}
			RandomAccessFile file = new RandomAccessFile(mLockFile, "rw");
			// tryLock returns null when another process holds the lock; the file is then closed
			// again instead of being kept open.
			mLock = file.getChannel().tryLock();
			if (mLock == null) {
				file.close();
				return false;
			}
			mFile = file;
			// Recorded only after the lock was taken, so a failed attempt leaves no entry behind.
			sHeldFiles.add(mLockFile.getCanonicalPath());
			return true;
		}
	}

	/**
	 * Releases the lock if this object holds it.
	 */
	public synchronized void release() throws IOException {
		if (mLock != null) {
			synchronized (sHeldFiles) {
				// Release, close and removal all happen under the set's monitor, so no other lock
				// object opens the file in between.
				mLock.release();
				mFile.close();
				sHeldFiles.remove(mLockFile.getCanonicalPath());
			}
			mLock = null;
			mFile = null;
		}
	}
}
