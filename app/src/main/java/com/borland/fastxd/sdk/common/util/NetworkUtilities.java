package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.sdk.common.exception.InvalidHostException;
import com.borland.util.MachineInfo;
import com.borland.util.NetworkUtil;
import com.borland.util.StringUtils;
import com.norberen.silktest.infoservice.client.InfoServicePropertiesRetriever;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Util methods which deal with Networks.
 */
public class NetworkUtilities {

    /**
     * No instances of this class needed.
     */
    private NetworkUtilities() {
        // No instances.
    }

    /**
     * Checks whether the current host is remote or not.
     *
     * @param machineInfo The host to check.
     * @return True if remote, otherwise false.
     */
    public static boolean isRemote(MachineInfo machineInfo) {
        return !isLocal(machineInfo);
    }

    /**
     * Checks whether the current host is local or not.
     *
     * @param machineInfo The host to check.
     * @return True if local, otherwise false.
     */
    public static boolean isLocal(MachineInfo machineInfo) {
        // A machine info with no host data is treated as the local machine.
        if (machineInfo.isEmpty()) {
            return true;
        }
        return NetworkUtil.isLocalHost(createUri(machineInfo));
    }

    /**
     * Creates a URI out of the given machine info.
     *
     * @param machineInfo The machine info containing the host information
     * @return The URI of the machine info
     * @throws InvalidHostException in case the host can not be converted to an URI
     */
    public static URI createUri(MachineInfo machineInfo) {
        String host = machineInfo.getHost();
        if (StringUtils.isNullOrEmpty(host)) {
            // A missing host is resolved as localhost, which keeps isLocal true for it.
            host = "localhost";
        }
        try {
            String uri = host;
            // A host that already carries a protocol is used as it is.
            if (!NetworkUtil.isWebUrlWithProtocol(uri)) {
                if (machineInfo.isPortSpecified() && InfoServicePropertiesRetriever.getInstance().isHttpsEnabled()) {
                    uri = "https://" + host;
                } else {
                    uri = "http://" + host;
                }
            }
            return new URI(uri);
        } catch (URISyntaxException e) {
            // Syntax errors are wrapped together with the machine info.
            throw new InvalidHostException(machineInfo, e);
        }
    }
}
