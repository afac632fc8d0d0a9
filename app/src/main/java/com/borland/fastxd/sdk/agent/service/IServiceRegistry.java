package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.sdk.common.ngext.IService;
import com.borland.fastxd.sdk.common.ngext.IServiceFunction;

public interface IServiceRegistry {

	/**
	 * RemoteServiceFunctionInvoker calls invoke directly on the returned function.
	 */
	public IServiceFunction getServiceFunction(String serviceName, String functionName);

	/**
	 * Block the calling thread and wait for a service <code>serviceName</code> to be available. Return immediately, if a service
	 * with the given name already is available. <code>timeout</code> specifies a time to wait in milliseconds. If the service was not
	 * availble after this time, null is returned.
	 */
	public IService waitForService(String serviceName, long timeout);

}
