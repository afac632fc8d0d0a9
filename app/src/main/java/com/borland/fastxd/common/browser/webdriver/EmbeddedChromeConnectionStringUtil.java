/*
 * Encodes and reads a remote debugging port in a ConnectionString under a single capability key,
 * whose presence alone marks the string as embedded Chrome; for port 9222,
 * createConnectionStringForPort builds "silkTestChromeRemoteDebuggingPort=9222".
 */
package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.ConnectionString;

public class EmbeddedChromeConnectionStringUtil {

    public static final String PORT_CAPABILITY = "silkTestChromeRemoteDebuggingPort";

    public static boolean isConnectionStringForEmbeddedChrome(ConnectionString connectionString) {
        return connectionString.getCapabilities().containsKey(PORT_CAPABILITY);
    }

    public static ConnectionString createConnectionStringForPort(int port) {
        return new ConnectionString(PORT_CAPABILITY + "=" + port);
    }

    public static int parseRemoteDebuggingPort(ConnectionString connectionString) {
        if (!isConnectionStringForEmbeddedChrome(connectionString)) {
            throw new IllegalArgumentException(connectionString + " is not a connection string for embedded Chrome");
        }
        // The value is cast to String and parsed as an int; a non-numeric value throws
        // NumberFormatException.
        String port = (String) connectionString.getCapabilities().get(PORT_CAPABILITY);
        return Integer.parseInt(port);
    }

    private EmbeddedChromeConnectionStringUtil() {

    }
}
