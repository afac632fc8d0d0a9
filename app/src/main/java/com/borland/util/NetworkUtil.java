package com.borland.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkUtil {

	private static final String LOCALHOST_NAME = "localhost"; //$NON-NLS-1$
	private static final String LOCALHOST_IP = "127.0.0.1"; //$NON-NLS-1$
	
    /**
     * A host counts as local when its resolved address is assigned to one of this machine's
     * network interfaces; an unresolvable name or an interface lookup error gives false.
     */
    public static boolean isLocalHost(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            return NetworkInterface.getByInetAddress(address) != null;
        } catch (UnknownHostException ex) {
        } catch (SocketException e) {
        }

        return false;
    }

    /**
     * Same as {@link #isLocalHost(String)} for the host of the URI.
     */
    public static boolean isLocalHost(URI uri) {
        return isLocalHost(uri.getHost());
    }

    /**
     * @return whether the text starts with "http://" or "https://", in any case
     */
    public static boolean isWebUrlWithProtocol(String text) {
        String lowerCaseText = text.toLowerCase();
        return lowerCaseText.startsWith("http://") || lowerCaseText.startsWith("https://"); //$NON-NLS-1$ //$NON-NLS-2$
    }
	
	/**
	 * The bind probe runs first and a successful bind proves the port free without any connection
	 * attempt; a port that cannot be bound but accepts no connection is reported as not in use.
	 */
	public static boolean isPortInUse(int port) {
		NetworkUtil networkHelper = new NetworkUtil();

		if (networkHelper.checkPortInUseWithServerSocket(port) == false) {
			return false;
		}

		if (networkHelper.checkPortInUseWithClientSocket(port) == false) {
			return false;
		}
		
		return true;
	}

	private boolean checkPortInUseWithClientSocket(int port) {

		try {
			// Targets are tried in order and the first successful connection returns true; an
			// IOException from name resolution ends probing with false.
			if (tryConnectTo(InetAddress.getByName(LOCALHOST_NAME), port)) {
				return true;
			}

			if (tryConnectTo(InetAddress.getByName(LOCALHOST_IP), port)) {
				return true;
			}
			
			if (tryConnectTo(getLocalHostAddress(), port)) {
				return true;
			}
		} catch (IOException e) {
		}
		
		return false; // could not connect to port 
	}

	/**
	 * Returns the first loopback address in interface enumeration order, or null when none exists
	 * or enumeration fails; tryConnectTo treats null as not connectable.
	 */
	private InetAddress getLocalHostAddress() {
		
		try {
			List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface
                .getNetworkInterfaces());

			for (NetworkInterface netint : networkInterfaces) {
				ArrayList<InetAddress> addresses = Collections.list(netint.getInetAddresses());
				for (InetAddress inetAddress : addresses) {
					if (inetAddress.isLoopbackAddress()) {
						return inetAddress;
					}
				}
			}
		} catch (SocketException e) {
		}
	       
        return null;
    }

	private boolean tryConnectTo(InetAddress inetAddress, int port) {
		
		if (inetAddress == null) {
			return false;
		}
		
		Socket clientSocket = null;
		try {
			// Any failure, including a refused connection, is read as nothing listening; a
			// connected socket is closed at once because only connectability matters.
			clientSocket = new Socket(inetAddress, port);
			return true;
		} catch(Exception ex) {
		} finally {
			if (clientSocket != null) {
				try {
					clientSocket.close();
				} catch (IOException e) {
				}
			}
		}
		return false; 
    }

	private boolean checkPortInUseWithServerSocket(int port) {
		// A null address binds the wildcard address; the second probe binds whatever
		// InetAddress.getLocalHost() resolves to.
		if (checkPortInUseWithServerSocketImpl(null, port)) {
			return true;
		}
		
		try {
			if(checkPortInUseWithServerSocketImpl(InetAddress.getLocalHost(), port)) {
				return true;
			}
		} catch (UnknownHostException e) {
			// We cannot check the local machine, so the port is assumed to be in use
			return true;
		}

		return false;
	}

	private boolean checkPortInUseWithServerSocketImpl(InetAddress inetAddress, int port) {
        ServerSocket serverSocket = null;
        
        try {
			InetSocketAddress checkAddress = new InetSocketAddress(inetAddress, port);
	        serverSocket = new ServerSocket();
	        // SO_REUSEADDR must be set before bind so a port still lingering from a closed
	        // connection can bind and is not reported as in use.
	        serverSocket.setReuseAddress(true);
	        serverSocket.bind(checkAddress);
	        return false;   
        } catch (IOException e) {
        	// Exception in this case means that the port is used cause we could not open or bind it.
        	return true;
        } finally {
            // Closing releases the probe's bind so the port remains available to its real user.
            try {
				if (serverSocket != null) {
					serverSocket.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
