package com.borland.fastxd.sdk.remote;

import com.borland.util.PortCommandLineArgParser;

/**
 * Handles the 'seleniumServerPort' command line argument.
 */
public class SeleniumServerPortCommandLineArgument {

    private static final String COMMAND_LINE_ARG_NAME = "seleniumServerPort";

    /**
     * The value is null until process runs or when the argument is absent, and it is shared
     * process-wide.
     */
    private static Integer port;

    private SeleniumServerPortCommandLineArgument() {
    }

    /**
     * Package-visible so the shared state can be cleared between runs.
     */
    static void reset() {
        port = null;
    }

    public static boolean isPresent() {
        return port != null;
    }

    /**
     * Gets the port number parsed from the command line.
     * @return the Selenium server port, or null if the argument was not present
     */
    public static Integer get() {
        return port;
    }

    public static void process(String[] args) {
        // Each call replaces any earlier value, including with null.
        port = new PortCommandLineArgParser().parse(args, COMMAND_LINE_ARG_NAME);
    }
}
