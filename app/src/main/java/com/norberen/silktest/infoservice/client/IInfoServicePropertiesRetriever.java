package com.norberen.silktest.infoservice.client;

/**
 * Tells how the info service of this machine is reached.
 */
public interface IInfoServicePropertiesRetriever {

	/**
	 * @return the port the local info service listens on
	 */
	int getInfoServicePort();
}
