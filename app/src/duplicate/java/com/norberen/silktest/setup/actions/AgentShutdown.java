/*
 * Both install and uninstall create a new ShutdownAgent and call its execute method, showing the
 * same status message either way. No installer variables are read or written, and nothing is kept
 * between the two calls.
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

    public void install(InstallerProxy ip)
    {
        ShutdownAgent shutdownAgent = new ShutdownAgent();
        shutdownAgent.execute();
    }

    public void uninstall(UninstallerProxy up)
    {
        ShutdownAgent shutdownAgent = new ShutdownAgent();
        shutdownAgent.execute();
    }
}
