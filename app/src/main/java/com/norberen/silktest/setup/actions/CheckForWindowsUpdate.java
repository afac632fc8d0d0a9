/*
 * Checks whether the hotfix ID in $UPDATE_KB_VAR_NAME$ is listed by wmic.exe qfe get Hotfixid and
 * writes the boolean result to $UPDATE_VAR_FOUNDS$, the same way on install and uninstall. Each
 * output line is compared whole, case-insensitively, so the variable must hold the complete ID,
 * not a part of it.
 */
package com.norberen.silktest.setup.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class CheckForWindowsUpdate extends CustomCodeAction
{
    public static final String UPDATE_KB_NAME = "$UPDATE_KB_VAR_NAME$";
    public static final String UPDATE_FOUND = "$UPDATE_VAR_FOUNDS$";

    public String getInstallStatusMessage()
    {
        return "";
    }

    public String getUninstallStatusMessage()
    {
        return "";
    }

    @Override
    public void install(InstallerProxy ip) throws InstallException
    {
        String updateName = ip.substitute(UPDATE_KB_NAME);
        boolean found = queryUpdate(updateName);

        ip.setVariable(CheckForWindowsUpdate.UPDATE_FOUND, found);
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException
    {
        String updateName = up.substitute(UPDATE_KB_NAME);
        boolean found = queryUpdate(updateName);

        up.setVariable(CheckForWindowsUpdate.UPDATE_FOUND, found);
    }

    /**
     * Unlike the process check, an IOException here returns true, so a failed query is treated as
     * if the update were present.
     */
    private boolean queryUpdate(String updateName)
    {
        boolean found = false;

        try 
        {
            ProcessBuilder pb = new ProcessBuilder(CmdExec.parseCmdArguments("wmic.exe qfe get Hotfixid"));
            Process proc = pb.start();

            BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));

            OutputStreamWriter oStream = new OutputStreamWriter(proc.getOutputStream());
            oStream.flush();
            oStream.close();

            String line;

            while ((line = input.readLine()) != null && !(found))
            {

                // Trimming strips surrounding whitespace, so a padded line such as "KB1234567   "
                // still equals the bare ID "KB1234567".
                line = line.trim();
                found = found || line.equalsIgnoreCase(updateName);
            }

            input.close();
        } 
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            found=true;
        }

        return found;
    }
}
