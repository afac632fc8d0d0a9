/*
 * Copies one resource bundled with the installer into the installer temp folder under its own file
 * name and reports that name in $RESOURCE_FILE$. The lookup path is the literal $IA_PROJECT_DIR$
 * followed by the substituted $RESOURCE_PATH$. The proxy resolves that path to a URL and saves the
 * content to a file, which is then renamed into $INSTALLER_TEMP_DIR$. A failed rename sets
 * $RESOURCE_FILE$ to "error" but install goes on. Any exception also sets "error" and is rethrown
 * as a FatalInstallException. Uninstall does nothing.
 */
package com.norberen.silktest.setup.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.net.URL;

import org.apache.log4j.Logger;

public class GetResourceFileToTempDir extends CustomCodeAction
{
    private static Logger logger = Logger.getLogger(GetResourceFileToTempDir.class.getName());

    public String getInstallStatusMessage()
    {
        return "";
    }

    public String getUninstallStatusMessage()
    {
        return "";
    }

/**
 * Extracts the resource given by $RESOURCE_PATH$ into the installer temp folder,
 * so that it can be run from there, e.g. by CmdExec.
 * 
 * @param ip the installer proxy
 */
    public void install(InstallerProxy ip) throws InstallException
    {
        try
        {
            String tempdir = ip.substitute("$INSTALLER_TEMP_DIR$");
            String resourcePath = "$IA_PROJECT_DIR$";
            resourcePath += ip.substitute("$RESOURCE_PATH$");
            logger.info("resourcePath is: " + resourcePath);
            

            URL resource = ip.getResource(resourcePath);
            logger.info("resource URL is: " + resource);

            File file = ip.saveURLContentToFile(resource);

            // rename the extracted resource to its original file name inside the temp folder
            String updaterExecuteableName = resourcePath.substring(resourcePath.lastIndexOf('/'), resourcePath.length());
            // Because the substring starts at the last '/', the name keeps that slash, which then
            // separates tempdir from the name. For example, a resource path ending in
            // /tools/setup.exe yields "/setup.exe", giving tempdir + "/setup.exe".
            File renamedExecuteable = new File(tempdir + updaterExecuteableName);

            if (file.renameTo(renamedExecuteable))
            {
                // getName drops the folder, so $RESOURCE_FILE$ holds only the bare name, such as
                // setup.exe, not the full path.
                String name = renamedExecuteable.getName();
                logger.info("renamed resource file to: " + name);
                ip.setVariable("$RESOURCE_FILE$", name);
            }
            else
            {
                logger.error("renaming resource file failed.");
                ip.setVariable("$RESOURCE_FILE$", "error");
            }
        }
        catch (Exception e)
        {
            logger.error("Failed to load resource from installer", e);
            ip.setVariable("$RESOURCE_FILE$", "error");
            throw new FatalInstallException("Failed to load resource from installer: " + e.getMessage());
        }
    }

    public void uninstall(UninstallerProxy up)
    {
    }
}
