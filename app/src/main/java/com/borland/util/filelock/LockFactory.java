package com.borland.util.filelock;

import com.borland.util.FileBasedLock;
import com.borland.util.SystemUtil;

import java.io.File;

/**
 * Creates a lock on the filesystem to ensure that one uses the device/agent exclusively.
 */
public abstract class LockFactory {
	
	protected final LockMode lockMode;
	
	public LockFactory(LockMode lockMode) {
		this.lockMode = lockMode;
	}
	
	public FileBasedLock createLock(String name) {
		final File lockDirectory = getLockDirectory();
		// The sanitised name plus ".lock" gives the file, for example "dev:1 A" becomes
		// "dev_1_A.lock".
		final File lockFile = new File(lockDirectory, getValidFileName(name) + ".lock");
		return new FileBasedLock(lockFile);
	}

	private String getValidFileName(String uniqueDeviceKey) {
		// We need a valid file name here, so we are replacing all runs of non-word characters with an '_'.
		return uniqueDeviceKey.replaceAll("\\W+", "_");
	}
	
	/**
	 * Returns the directory in which the lock files should be located.
	 * @return The directory in which the lock files should be stored.
	 */
	protected abstract File getLockDirectory();
	
	public static LockFactory getLockFactory(LockMode lockMode) {
		// Every non-Mac system, Linux included, gets the Windows factory.
		if (SystemUtil.isMacOs()) {
			return new MacOSFileLockFactory(lockMode);
		}
		
		return new WindowsFileLockFactory(lockMode);
	}
}
