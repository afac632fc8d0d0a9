/*
 * Ends the run in either direction. Install sets $INSTALL_LOG_DESTINATION$ and then aborts the
 * installation with code 0. Uninstall logs, waits one second and calls System.exit(0), which ends
 * the whole JVM instead of returning to the uninstaller.
 */
package com.norberen.silktest.setup.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import org.apache.log4j.Logger;

public class ExitUninstall extends CustomCodeAction
{

    private static Logger logger = Logger.getLogger(ExitUninstall.class.getName());

    public String getInstallStatusMessage()
    {
        return "";
    }

    public String getUninstallStatusMessage()
    {
        return "";
    }

    public void install(InstallerProxy ip)
    {
        // The value is a log folder path under APPDATA.
        ip.setVariable("$INSTALL_LOG_DESTINATION$", "$lax.nl.env.APPDATA$$/$Silk$/$SilkTest$/$logs$/$");
        ip.abortInstallation(0);
    }

    public void uninstall(UninstallerProxy up)
    {
        exit();
    }

    private void exit()
    {
        logger.info("execute ExitUninstall.class");
        try
        {
            // The one-second pause comes before the JVM exits; if the sleep is interrupted, the
            // error is only logged and the exit still happens.
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            logger.error("error in exit uninstall", e);
        }
        System.exit(0);
    }

}
