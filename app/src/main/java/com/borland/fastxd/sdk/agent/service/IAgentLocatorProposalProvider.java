package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.List;
import java.util.Map;

/**
 * Interface that provides some functionality to get attribute candidates for locators.
 */
public interface IAgentLocatorProposalProvider {
	/**
	 * Retrieves attribute candidates for a locator.
	 * 
	 * @param className name of the class of the object
	 * @param objectDefinitionAttributes map containing all attributes of the object
	 * @param parentLocator optional parent object locator
	 * @param clientSession the client session to use
	 * @return list of proposed attributes
	 */
	List<NamedValue> getLocatorProposal(String className, Map<String, Object> objectDefinitionAttributes, String parentLocator,
			IClientSession clientSession);
}
