package com.borland.util;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Wraps the {@code wmic.exe} tool on Windows.<p>
 * 
 */
public class Wmic {

	/** The full path of the WMIC executable to run, so that the one in the PATH is not used. */
	private static final String WMIC_PATH = "c:\\Windows\\System32\\Wbem\\wmic.exe";
	
	public Wmic() {
	}
	
	
	/**
	 * @param processId An application process ID.
	 * @return The command line arguments (without the executable) of this process; or an empty list if the application process does not exist or the command line arguments could not be retrieved.
	 */
	public List<String> getCommandLineArgs(int processId) {
		// The absolute path means the wmic.exe found on the PATH is never used.
		final ProcessRunner wmicRunner =
				new ProcessRunner(WMIC_PATH, "process", "where", "processid=\"" + processId + "\"", "get", "commandline");
		// The output starts with the column name "CommandLine", followed by the command line.
		
		wmicRunner.run(10, TimeUnit.SECONDS);
		// The exit code is ignored; a missing process is handled by finding no non-empty line
		// after the header.
		String[] output = wmicRunner.getOutputLines();

		if (output != null && output.length >= 1) {
			// The first line contains the column name, "CommandLine". We ignore that line
			// and use the first non-empty line after it.
			for (int i = 1;  i < output.length;  ++i) {
				String fullCommandLine = output[i].trim();
				if (!fullCommandLine.isEmpty()) {

					// Parse the command line into arguments
					CommandLineParser commandLineParser = new CommandLineParser(fullCommandLine);
					List<String> arguments = commandLineParser.splitArguments();
					
					// The first argument is the executable, so a single-element result means no
					// arguments and gives an empty list.
					if (arguments.size() > 1) {
						// subList is a view backed by the parsed list rather than a copy.
						return arguments.subList(1, arguments.size()); // returns all but the first argument, which is the executable
					}
					else {
						return Collections.emptyList();
					}
				}
			}
		}
		
		return Collections.emptyList();
	}
}
