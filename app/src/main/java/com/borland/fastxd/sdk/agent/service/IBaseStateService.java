/*
 * Declares how base states are executed for three targets: a desktop application described by
 * BaseStateInfo, a browser, and a mobile device given by connection string and browser name. Each
 * call takes a client session and BaseStateOptions and returns an ObjectHandle. A further call
 * builds a BaseStateInfo from a process-list entry and a client id.
 */
package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.BaseStateInfo;
import com.borland.fastxd.sdk.agent.BrowserBaseStateInfo;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.ngext.IProcessListEntry;
import com.borland.util.ClientId;
import com.borland.util.ConnectionString;

public interface IBaseStateService {

	/**
	 * Executes the BaseStateInfo.
	 */
	ObjectHandle executeBaseState(IClientSession clientSession, BaseStateInfo baseStateInfo, BaseStateOptions baseStateOptions);

	/**
	 * Executes the BrowserBaseStateInfo.
	 */
	ObjectHandle executeBrowserBaseState(IClientSession clientSession, BrowserBaseStateInfo browserBaseStateInfo, BaseStateOptions baseStateOptions);

	/**
	 * Executes the MobileDeviceBaseState.
	 */
	ObjectHandle executeMobileBaseState(IClientSession clientSession, ConnectionString connectionString, String browserName, BaseStateOptions baseStateOptions);

	/**
	 * Retrieves BasestateInfo
	 */
	BaseStateInfo retrieveBaseStateInfo(IClientSession clientSession, IProcessListEntry processEntry, ClientId clientId);

}
