package com.borland.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * An exclusive lock held on a file, shared by all processes of the machine that use the same file.
 */
public class FileBasedLock {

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
		RandomAccessFile file = new RandomAccessFile(mLockFile, "rw");
		try {
			mLock = file.getChannel().tryLock();
		} catch (OverlappingFileLockException e) {
			// held by another lock object of this JVM
			mLock = null;
		}
		if (mLock == null) {
			file.close();
			return false;
		}
		mFile = file;
		return true;
	}

	/**
	 * Releases the lock if this object holds it.
	 */
	public synchronized void release() throws IOException {
		if (mLock != null) {
			mLock.release();
			mFile.close();
			mLock = null;
			mFile = null;
		}
	}
}
