/*
 * Reads the agent's port numbers from a properties file in the current user's config directory.
 * The file is loaded lazily, once, into a shared static Properties object on the first lookup.
 * Every public port getter goes through getAgentPortProperty, which returns 0 for a missing or
 * blank value and throws for a non-numeric one. loadAgentRmiPort publishes the RMI port as a
 * system property and prefers a port given on the command line.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.util.ConfigLocationUtil;
import com.norberen.silktest.infoservice.client.RmiServerPortCommandLineArgument;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class that provides all ports of FastXD Agent by reading from agent.properties
 */
public class AgentPropertiesReader {

    private static final Logger LOGGER = LoggerFactory.getLogger(AgentPropertiesReader.class);

    private static final String AGENT_PROPERTIES_FILENAME = "agent.properties";
    private static final String REGISTRY_RMI_PORT = "registry.rmi.port";
    /**
     * Set at most once by getProperties. It stays an empty, non-null object if the file can't be
     * read, so later lookups return 0 without reading the file again.
     */
    private static Properties sAgentProperties = null;

    private AgentPropertiesReader() {
        //static use only
    }

    public static void loadAgentRmiPort() {
        final int rmiPort = getRMIPort();
        // 0 means no port was configured, so the system property is left untouched rather than set
        // to "0".
        if (rmiPort != 0) {
            System.setProperty(REGISTRY_RMI_PORT, String.valueOf(rmiPort));
        }
    }

    /**
     * Synchronized so that concurrent first callers don't both run initializeProperties and
     * replace each other's object.
     */
    private static synchronized Properties getProperties() {
        if (sAgentProperties == null) {
            initializeProperties();
        }
        return sAgentProperties;
    }

    private static void initializeProperties() {
        sAgentProperties = new Properties();
        try {
            final FileInputStream propertiesStream = new FileInputStream(getAgentPropertiesFilePath());
            sAgentProperties.load(propertiesStream);
        } catch (IOException e) {
            LOGGER.debug("Could not open OpenAgent properties file: " + getAgentPropertiesFilePath());
        }
    }

    private static String getAgentPropertiesFilePath() {
        // Plain concatenation, so the directory string must already end with a separator for the
        // path to be valid.
        return ConfigLocationUtil.getCurrentUserConfigDirectory() + AGENT_PROPERTIES_FILENAME;
    }

    public static int getAutCommunicationPort() {
        return getAgentPortProperty("agent.autcommunication.port");
    }

    private static int getRMIPort() {
        // A non-zero command-line port wins over agent.rmi.port in the file.
        if (RmiServerPortCommandLineArgument.getPort() != 0) {
            return RmiServerPortCommandLineArgument.getPort();
        }
        return getAgentPortProperty("agent.rmi.port");
    }

    public static int getXpModulePort() {
        return getAgentPortProperty("agent.xpmodule.port");
    }

    public static int getNtfAdapterPort() {
        return getAgentPortProperty("agent.ntfadapter.port");
    }

    public static int getVisualTestAdapterPort() {
        return getAgentPortProperty("agent.vtadapter.port");
    }

    public static int getHeartBeatPort() {
        return getAgentPortProperty("agent.heartbeat.port");
    }

    public static int getCommonUICommunicationPort() {
        return getAgentPortProperty("agent.commonui.port");
    }


    /**
     * For example, agent.heartbeat.port=22901 gives 22901, and an absent key or a value of only
     * spaces gives 0.
     */
    private static int getAgentPortProperty(String propName) {
        String portstr = getProperties().getProperty(propName);
        if (null == portstr || portstr.trim().isEmpty()) {
            return 0;
        }

        // Parse the port to be sure that it is a number
        return parsePort(propName, portstr);
    }

    private static int parsePort(String propName, String portstr) {
        int port;
        try {
            port = Integer.parseInt(portstr);
        } catch (NumberFormatException e) {
            // Only the number format is checked, so a value such as -1 or 70000 is returned as is.
            // The message names the key and its value.
            throw new RuntimeException("Invalid port for OpenAgent '" + portstr + "' in property: " + propName);
        }
        return port;
    }
}
