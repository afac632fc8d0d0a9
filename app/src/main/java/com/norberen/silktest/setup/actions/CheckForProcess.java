/*
 * Checks whether a process with a given name appears in the output of wmic.exe PROCESS LIST BRIEF,
 * doing the same work on install and on uninstall. The name is read from $PROCESS_VAR_NAME$, the
 * boolean result goes to $PROCESS_VAR_RUNS$, and a readable summary goes to $PROCESS_VAR_MESSAGE$.
 * Matching is case-insensitive against whole space-separated tokens, so a prefix or part of a name
 * never counts as found.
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

/**
 * Very naive implementation to see if some process is running.
 * Result will be stored in variable CheckForProcess.PROCESS_RUNS
 */
public class CheckForProcess extends CustomCodeAction
{
    /** Process (Name) to look for */
    public static final String PROCESS_NAME = "$PROCESS_VAR_NAME$";
    /** Variable to save the found state of the given process */
    public static final String PROCESS_RUNS = "$PROCESS_VAR_RUNS$";
    /** used to store a message describing the result of the process check */
    public static final String PROCESS_MESSAGE = "$PROCESS_VAR_MESSAGE$";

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
        String processName = ip.substitute(PROCESS_NAME);
        boolean found = queryProcesses(processName);

        ip.setVariable(CheckForProcess.PROCESS_RUNS, found);
        ip.setVariable(CheckForProcess.PROCESS_MESSAGE, "Process '" + processName + "' found: " + found);
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException
    {
        String processName = up.substitute(PROCESS_NAME);
        boolean found = queryProcesses(processName);

        up.setVariable(CheckForProcess.PROCESS_RUNS, found);
        up.setVariable(CheckForProcess.PROCESS_MESSAGE, "Process '" + processName + "' found: " + found);
    }

    /**
     * If starting or reading wmic throws an IOException, the trace is printed and false is
     * returned, so such a failure reads the same as "not running".
     */
    private boolean queryProcesses(String processName)
    {
        boolean found = false;
        try 
        {
            ProcessBuilder pb = new ProcessBuilder(CmdExec.parseCmdArguments("wmic.exe PROCESS LIST BRIEF"));
            Process proc = pb.start();

            BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));

            // Closes the child's standard input at once, so the command sees end of input instead
            // of an open pipe.
            OutputStreamWriter oStream = new OutputStreamWriter(proc.getOutputStream());
            oStream.flush();
            oStream.close();

            String line;

            // Reading stops after the first line that produced a match, but readLine runs before
            // !found is tested, so one more line is consumed.
            while ((line = input.readLine()) != null && !(found))
            {
                // Splitting on a single space gives empty tokens wherever spaces repeat. For
                // example, "a  b" splits into "a", "" and "b". An empty processName would
                // therefore match such a token.
                for(String s : line.split(" "))
                {
                    found = found || s.equalsIgnoreCase(processName);
                }
            }

            input.close();
        } 
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        return found;
    }
}
