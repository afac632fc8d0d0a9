package com.borland.util.filelock;

/**
 * Whether a lock excludes all users of the machine or only the processes of the current user.
 */
public enum LockMode {
	/**
	 * The factories switch on these values; a value they do not handle makes getLockDirectory
	 * throw IllegalStateException.
	 */
	LOCK_PER_MACHINE,
	LOCK_PER_USER
}
