/*
 * Stops the agent during both install and uninstall: each entry point calls shutdownAgent, which
 * builds a new ShutdownAgent and runs execute, and both phases show the same status message.
 */
package com.norberen.silktest.setup.actions;

import com.borland.silktest.antadapter.ShutdownAgent;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class AgentShutdown extends CustomCodeAction
{
	public String getInstallStatusMessage()
	{
		return "Shutting down agent...";
	}

	public String getUninstallStatusMessage()
	{
		return "Shutting down agent...";
	}

	public void install( InstallerProxy proxy )
	{
		this.shutdownAgent();
	}

	public void uninstall( UninstallerProxy up )
	{
		this.shutdownAgent();
	}
	
	private void shutdownAgent() 
	{
		ShutdownAgent shutdownAgent = new ShutdownAgent();
		shutdownAgent.execute();
	}
}
