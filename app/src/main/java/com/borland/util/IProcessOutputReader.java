package com.borland.util;

/**
 * Receives the output of a process line by line.
 */
public interface IProcessOutputReader {

	/**
	 * Called once for each line of the process output.
	 */
	void onReadLine(String line);
}
