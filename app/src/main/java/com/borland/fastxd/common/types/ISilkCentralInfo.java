/*
 * Supplies a server URI with user name, password or token, plus a settable remote-location flag.
 */
package com.borland.fastxd.common.types;

import java.net.URI;

public interface ISilkCentralInfo {

	URI getUri();

	String getUserName();

	String getPassword();

	String getToken();

	boolean isRemoteLocation();
	
	void setIsRemoteLocation(boolean isRemoteLocation);
}
