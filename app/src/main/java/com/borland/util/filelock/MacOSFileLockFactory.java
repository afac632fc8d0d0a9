package com.borland.util.filelock;

import java.io.File;

/**
 * Lock files on macOS: per machine in /tmp, shared by all users, and per user in the Java temp
 * directory, which macOS gives each user separately.
 */
public class MacOSFileLockFactory extends LockFactory {

	public MacOSFileLockFactory(LockMode lockMode) {
		super(lockMode);
	}

	@Override
	public File getLockDirectory() {
		switch (lockMode) {
		case LOCK_PER_MACHINE:
			return new File("/tmp");
		case LOCK_PER_USER:
			return new File(System.getProperty("java.io.tmpdir"));
		default:
			// Only reached if LockMode gains a value this switch lacks; the caller gets an
			// IllegalStateException without a message.
			throw new IllegalStateException();
		}
	}
}
