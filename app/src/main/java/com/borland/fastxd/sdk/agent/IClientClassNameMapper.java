/*
 * Converts class names in both directions between agent and client naming for one client id.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.util.ClientId;

public interface IClientClassNameMapper {

	ClientId getClientId();

	String convertToClientClassName(String agentClassName);

	String convertToAgentClassName(String clientClassName);
}
