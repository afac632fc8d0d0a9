/*
 * Runs one external command with its error stream merged into standard output, collects output
 * lines on a background thread, and waits up to a timeout for the exit code. run clears the shared
 * output queue, starts the process, and hands the process and reader thread to
 * OperationWithTimeout; the wait finishes only after the process exits and the reader has drained
 * the stream, so output read after run returns is complete. A timeout destroys the process and
 * throws ProcessTimeoutException, and other failures are wrapped in RuntimeException. The builder
 * is reused, so run can be called again.
 */
package com.borland.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/*
 *  Starts a process passing the given arguments and waits until the 
 *  process finished.
 */
public class ProcessRunner {

    public static final int EXIT_CODE_SUCCESS = 0;
    
	private final ProcessBuilder processBuilder;
	/**
	 * Guarded by its own monitor because the reader thread appends while callers of getOutputLines
	 * may read.
	 */
	private final Queue<String> output = new LinkedList<String>();
	private final String executable;
	private final String[] arguments;
	
	public ProcessRunner(String exectuable, String ...arguments) {
		this.executable = exectuable;
		this.arguments = arguments;
		List<String> command = new ArrayList<String>();
		command.add(exectuable);
		
		// A null varargs array leaves a command of just the executable.
		if (arguments != null)
			command.addAll(Arrays.asList(arguments));
		
		// Merging the error stream lets one reader thread drain everything, so an unread error
		// pipe cannot fill and block the child.
		processBuilder = new ProcessBuilder(command)
			.redirectErrorStream(true);
	}
	
	public int run(int timeout, TimeUnit timeoutUnit) {

		try {
			synchronized(output) {
				output.clear();
			}
			
			Process process = processBuilder.start();
			Thread ouputReaderThread = readProcessOutput(process, new IProcessOutputReader() {
				public void onReadLine(String line) {
					synchronized (output) {
						output.add(line);					
					}
				}});
			
			return waitForProcess(process, ouputReaderThread, timeout, timeoutUnit); 
		}
		catch(ProcessTimeoutException ex) {
			throw ex;
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}	
	}

	private int waitForProcess(Process process, Thread outputReaderThread, int timeout,	TimeUnit timeoutUnit) {
		try {
			return OperationWithTimeout.run(new WaitForProcessOperation(process, outputReaderThread), "wait for process", timeout, timeoutUnit);
		} catch (TimeoutException e) {
			process.destroy();
			throw new ProcessTimeoutException(executable, arguments, timeout, timeoutUnit);
		}
	}

	private class WaitForProcessOperation implements Callable<Integer> {

		private final Process process;
		private final Thread outputReaderThread;
		
		public WaitForProcessOperation(Process process, Thread outputReaderThread) {
			this.process = process;
			this.outputReaderThread = outputReaderThread;
		}
		
		public Integer call() throws Exception {
			// Joining the reader after waitFor ensures the last output lines are queued before the
			// exit code is returned.
			int result = process.waitFor();
			outputReaderThread.join();
			return result;
		}
	}
	private Thread readProcessOutput(final Process process, final IProcessOutputReader outputReader) {
		Thread readOutputThread = new Thread() {
			public void run() {
				BufferedReader reader = null;
				String line;

				try {
					reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					// The loop ends at end of stream, when the process closes its output; a read
					// error just stops collecting.
					while ((line = reader.readLine()) != null)
						outputReader.onReadLine(line);

				} catch (IOException e) {
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException ex) {
						}
					}
				}
			}
		};

		readOutputThread.setName("Process runner read output thread");
		readOutputThread.start();		
		return readOutputThread;
	}

	public String[] getOutputLines() {
		synchronized (output) {
			return output.toArray(new String[0]);
		}
	}
	
	public String getOutput() {
		StringBuilder sb = new StringBuilder();
		String[] outputLines = getOutputLines();
		
		for (String line : outputLines) {
			sb.append(line);
			// Every line, the last one included, is followed by the platform line separator; no
			// output gives an empty string.
			sb.append(System.getProperty("line.separator"));
		}
		
		return sb.toString();
	}
	
}
