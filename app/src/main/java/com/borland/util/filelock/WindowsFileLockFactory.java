package com.borland.util.filelock;

import java.io.File;

public class WindowsFileLockFactory extends LockFactory {

	public WindowsFileLockFactory(LockMode lockMode) {
		super(lockMode);
	}

	@Override
	public File getLockDirectory() {
		switch (lockMode) {
		case LOCK_PER_MACHINE:
			// Per-machine mode uses the all-users profile directory, which every user shares.
			String allUsersDir = System.getenv("ALLUSERSPROFILE");
			return new File(allUsersDir != null ? allUsersDir : System.getProperty("java.io.tmpdir"));
		case LOCK_PER_USER:
			return new File(System.getProperty("java.io.tmpdir")); // Use the Java temp directory
		default:
			// Only reached if LockMode gains a value this switch does not handle.
			throw new IllegalStateException();
		}
	}

}
