package com.borland.fastxd.sdk.agent.service;

/**
 * <p>Implements the license mechanism.</p>
 */
public interface ILicenseChecker {
	
	boolean hasLicense();
	
	/**
	 * Stop and start form a pair around the license timeout.
	 */
	void stopLicenseTimeout();
	
	void startLicenseTimeout();

	/**
	 * Deregisters the license part of the bus component from the licensing system.
	 */
	void checkInLicenses();
	
	boolean isAcademicVersion();
}
