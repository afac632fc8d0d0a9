package com.borland.fastxd.sdk.agent.objectmap;

/**
 * A locator proposal is a proposal for a similar locator. It contains the objectMapId and the proposed locator.
 *
 */
public class LocatorProposal {

	private String objectMapId;
	private String locator;
	
	public LocatorProposal(String objectMapId, String locator) {
		this.objectMapId = objectMapId;
		this.locator = locator;
	}
	
	public String getLocator() {
		return locator;
	}
	
	public String getObjectMapId() {
		return objectMapId;
	}
	
}
