package com.norberen.silktest.infoservice.client;

import com.borland.util.PortCommandLineArgParser;

/**
 * Handles the 'rmiServerPort' command line argument.
 */
public class RmiServerPortCommandLineArgument {

	private static final String COMMAND_LINE_ARG_NAME = "rmiServerPort";

	/**
	 * Stays 0 until process runs; each call overwrites the value from the arguments it gets.
	 */
	private static int port;

	private RmiServerPortCommandLineArgument() {
	}

	/**
	 * @return the RMI server port from the command line, or 0 if the argument was not given
	 */
	public static int getPort() {
		return port;
	}

	public static void process(String[] args) {
		Integer parsedPort = new PortCommandLineArgParser().parse(args, COMMAND_LINE_ARG_NAME);
		// A null result means the argument was absent.
		port = parsedPort == null ? 0 : parsedPort;
	}
}
