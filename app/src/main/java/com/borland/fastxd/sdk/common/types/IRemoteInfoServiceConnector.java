package com.borland.fastxd.sdk.common.types;

import java.net.URI;

/**
 * This connector allows to interact with the RemoteInfoService in order to get or create a connection to a corresponding rtf server.
 *
 */
public interface IRemoteInfoServiceConnector {

    /**
     * Gets or creates the rtf server and returns its address.
     *
     * @param silkCentralUri the silk central uri to get the rtf server from.
     * @param userName the name of the user used for authentication @ silk central.
     * @param password the password in order to authenticate with the given user.
     * @return the address of the server to connect to.
     */
    URI getOrCreate(URI silkCentralUri, String userName, String password);

    /**
     * Stops the instance(s) for the given user and uri if any.
     *
     * @param silkCentralUri the uri of silk central.
     * @param userName the name of the user.
     * @param password the password needed for login.
     */
    void stop(URI silkCentralUri, String userName, String password);
}
