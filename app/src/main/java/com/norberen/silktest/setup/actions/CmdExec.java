package com.norberen.silktest.setup.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Runs COMMAND_TO_EXECUTE and stores its stderr, stdout and exit code in installer variables.
 * COMMAND_ENVIRONMENT, COMMAND_WAIT and COMMAND_TIMEOUT control the environment, waiting and
 * timeout.
 */
public class CmdExec extends CustomCodeAction
{
    /** Return code(s) of CmdExec */

    public static final String CC_EXIT_CODE = "$CC_EXIT_CODE$";
    /** Command to be executed by CmdExec */
    public static final String COMMAND_TO_EXECUTE = "$COMMAND_TO_EXECUTE$";

    /** StdOut of CmdExec process */
    public static final String CC_STD_OUT = "$CC_STD_OUT$";
    /** StdError of CmdExec process */
    public static final String CC_STD_ERR = "$CC_STD_ERR$";

    /**
     * Environment variables for CmdExec process
     */
    private static final String COMMAND_ENVIRONMENT = "$COMMAND_ENVIRONMENT$";

    /**
     * Flags if CmdExec process should wait and wait until the process quits
     */
    private static final String COMMAND_WAIT = "$COMMAND_WAIT$";

    /**
     * Timeout for CmdExec process to finish in ms
     */
    private static final String TIMEOUT = "$COMMAND_TIMEOUT$";

    private String tmpCmd = "";
    private String timeout = "";

    public void install(InstallerProxy ip) throws InstallException
    {
        // set default values for our local copy of CmdExec variables
        ip.setVariable(CmdExec.CC_STD_ERR, "-2");
        // These defaults stay in place if an error other than NonfatalInstallException leaves the
        // action early.
        ip.setVariable(CmdExec.CC_STD_OUT, "");
        ip.setVariable(CmdExec.CC_EXIT_CODE, "");

        tmpCmd = ip.substitute(CmdExec.COMMAND_TO_EXECUTE);

        timeout = ip.substitute(CmdExec.TIMEOUT);
        // An empty timeout becomes "0". Thread.join(0) waits with no time limit.
        if (timeout.isEmpty())
        {
            timeout = "0";
        }

        String cmdEnv = ip.substitute(CmdExec.COMMAND_ENVIRONMENT);
        // Waiting is on by default, and only the exact value "false" (any case) turns it off.
        boolean waitForProcess = !"false".equalsIgnoreCase(ip.substitute(CmdExec.COMMAND_WAIT));

        String[] envp = null;

        if (!cmdEnv.isEmpty())
        {
            // Entries are separated by ';' and written as NAME=value, for example "A=1;B=2".
            String[] splitEnv = cmdEnv.split(";");
            envp = createEnvironment(splitEnv);
        }

        try
        {
            Hashtable<String, String> ret = execCmd(tmpCmd, envp, waitForProcess);

            ip.setVariable(CmdExec.CC_STD_ERR, ret.get(CmdExec.CC_STD_ERR));
            ip.setVariable(CmdExec.CC_STD_OUT, ret.get(CmdExec.CC_STD_OUT));
            ip.setVariable(CmdExec.CC_EXIT_CODE, ret.get(CmdExec.CC_EXIT_CODE));
        }
        catch (NonfatalInstallException e)
        {
            // execCmd(String) failed, now we want to set the variables and throw the exception
            ip.setVariable(CmdExec.CC_STD_ERR, e.getMessage());
            ip.setVariable(CmdExec.CC_STD_OUT, "Executing <" + tmpCmd + "> failed:");
            // An exit code of -1 marks a launch or execution failure, as distinct from the
            // command's own exit code.
            ip.setVariable(CmdExec.CC_EXIT_CODE, -1);

            // The variables are filled in first and the exception is rethrown afterwards, so later
            // actions can still read the failure details.
            throw e;
        }
    }

    public void uninstall(UninstallerProxy up) throws InstallException
    {
        // set default values for our local copy of CmdExec variables

        up.setVariable(CmdExec.CC_STD_ERR, "-2");
        up.setVariable(CmdExec.CC_STD_OUT, "");
        up.setVariable(CmdExec.CC_EXIT_CODE, "");

        tmpCmd = up.substitute(CmdExec.COMMAND_TO_EXECUTE);

        timeout = up.substitute(CmdExec.TIMEOUT);
        if (timeout.isEmpty())
        {
            timeout = "0";
        }

        String cmdEnv = up.substitute(CmdExec.COMMAND_ENVIRONMENT);

        String[] envp = null;

        if (!cmdEnv.isEmpty())
        {
            String[] splitEnv = cmdEnv.split(";");
            envp = createEnvironment(splitEnv);
        }

        boolean waitForProcess = !"false".equalsIgnoreCase(up.substitute(CmdExec.COMMAND_WAIT));

        try
        {
            Hashtable<String, String> ret = execCmd(tmpCmd, envp, waitForProcess);

            up.setVariable(CmdExec.CC_STD_ERR, ret.get(CmdExec.CC_STD_ERR));
            up.setVariable(CmdExec.CC_STD_OUT, ret.get(CmdExec.CC_STD_OUT));
            up.setVariable(CmdExec.CC_EXIT_CODE, ret.get(CmdExec.CC_EXIT_CODE));
        }
        catch (NonfatalInstallException e)
        {
            // execCmd(String) failed, now we want to set the variables and throw the exception
            up.setVariable(CmdExec.CC_STD_ERR, e.getMessage());
            up.setVariable(CmdExec.CC_STD_OUT, "Executing <" + tmpCmd + "> failed:");
            up.setVariable(CmdExec.CC_EXIT_CODE, -1);

            throw e;
        }
    }

    /**
     * Builds an environment from the current one plus the extra entries. For example, 30 inherited
     * variables and 2 extra entries give an array of 32.
     */
    private String[] createEnvironment(String[] cmdEnv)
    {
        try
        {
            Map<String, String> map = System.getenv();

            // creates the new environment variable array
            String[] env = new String[map.size() + cmdEnv.length];

            // adds all environment variables to the new array
            int i = 0;
            for (Map.Entry<String, String> entry : map.entrySet())
            {
                env[i] = "" + entry.getKey() + "=" + entry.getValue();
                i++;
            }

            // adds all additional environment variables to the array
            for (String cmdEntry : cmdEnv)
            {
                // Extra entries come after the inherited ones, so their effect on duplicate names
                // depends on how the OS resolves them.
                env[i] = cmdEntry;
                i++;
            }

            return env;
        }
        catch (Exception e)
        {
            System.out.println(e.getStackTrace());
        }

        // If an error occurs, only the extra entries are returned, without the inherited
        // environment.
        return cmdEnv;
    }

    /**
     * Splits a command string at spaces, keeping spaces inside double quotes.
     * The quotes themselves stay in the argument. Text between two '!' is
     * taken as is, each '!' being replaced by a double quote.
     * Expected format:
     * 
     * cmd param1 param2 "Some value"
     * 
     * Results in an array containing: ["cmd", "param1", "param2", "\"Some value\""]
     * 
     * @param cmd
     * @return String array, containing all command arguments.
     */
    public static String[] parseCmdArguments(String cmd)
    {
        ArrayList<String> args = new ArrayList<String>();

        StringBuffer currentArg = new StringBuffer();

        boolean bEscaped = false;
        boolean bDoubleEscaped = false;

        for (char c : cmd.toCharArray())
        {
            // Every '!' becomes a double quote and switches literal mode on or off; inside literal
            // mode spaces and '"' are copied unchanged.
            if (c == '!')
            {
                // toggle double escape
                bDoubleEscaped = !bDoubleEscaped;
                // replace with double quote
                currentArg.append('"');
            }
            else
            {
                if (bDoubleEscaped)
                {
                    currentArg.append(c);
                }
                else
                {
                    if (c == '"')
                    {
                        // A double quote is kept in the argument and also switches whether spaces
                        // are kept.
                        bEscaped = !bEscaped;
                    }

                    if (c != ' ')
                    {
                        currentArg.append(c);
                    }
                    else
                    {
                        if (bEscaped)
                        {
                            currentArg.append(c);
                        }
                        else
                        {
                            // Consecutive spaces produce empty arguments, for example "a  b" gives
                            // ["a", "", "b"].
                            args.add(currentArg.toString());
                            currentArg = new StringBuffer();
                        }
                    }
                }
            }
        }

        // The last argument is always added, so an empty command gives [""].
        args.add(currentArg.toString());

        return args.toArray(new String[0]);
    }

    /**
     * Executes a command and returns its std error, std out and exit code,
     * keyed by the CmdExec variable names.
     * 
     * @param cmd
     *            The command to be executed
     */
    private Hashtable<String, String> execCmd(String cmd, String[] envp, boolean waitForProcess) throws NonfatalInstallException
    {
        final Hashtable<String, String> ret = new Hashtable<String, String>();

        try
        {
            // This exec call splits the command on whitespace itself and does not use
            // parseCmdArguments.
            final Process p = Runtime.getRuntime().exec(cmd, envp);
            p.getOutputStream().close();
            final StringWriter errWriter = new StringWriter();
            final StringWriter outWriter = new StringWriter();

            // Stderr and stdout are each drained on their own thread so that a full pipe cannot
            // block the child process.
            Thread errReaderThread = new Thread()
            {
                public void run()
                {
                    InputStream err = p.getErrorStream();
                    int c;
                    try
                    {
                        while ((c = err.read()) >= 0)
                        {
                            errWriter.write(c);
                        }
                    }
                    catch (IOException e1)
                    {
                    }
                }
            };

            Thread outReaderThread = new Thread()
            {
                public void run()
                {
                    InputStream out = p.getInputStream();
                    int c;
                    try
                    {
                        while ((c = out.read()) >= 0)
                        {
                            outWriter.write(c);
                        }
                    }
                    catch (IOException e1)
                    {
                    }
                }
            };

            errReaderThread.start();
            outReaderThread.start();

            Worker worker = new Worker(p);
            worker.start();

            if (waitForProcess)
            {
                try
                {
                    // With a timeout of "0" this waits for as long as the process runs; otherwise
                    // it waits at most that many milliseconds.
                    worker.join(Integer.parseInt(timeout));
                    // The readers are joined before destroy closes the streams, so output written
                    // just before exit is read.
                    if (!worker.isAlive())
                    {
                        errReaderThread.join();
                        outReaderThread.join();
                    }
                }
                catch (InterruptedException ex)
                {
                }
                finally
                {
                    // The process is destroyed after the wait even when it has already finished or
                    // the timeout has run out.
                    p.destroy();
                    // Waits until a destroyed process has ended, so that exitValue gives its exit
                    // code instead of throwing.
                    worker.join();
                }
            }

            // When waiting, the reader threads have ended above, so the output is complete.
            String stdErr = errWriter.toString();

            String stdOut = outWriter.toString();

            // If waiting was turned off and the process is still running, there is no exit code
            // yet, and it stays empty.
            String exitCode = p.isAlive() ? "" : new Integer(p.exitValue()).toString();

            ret.put(CmdExec.CC_STD_ERR, stdErr);
            ret.put(CmdExec.CC_STD_OUT, stdOut);
            ret.put(CmdExec.CC_EXIT_CODE, exitCode);

            return ret;
        }
        catch (Exception e)
        {
            // Action will fail if the try block throws an exception
            throw new NonfatalInstallException(e.getMessage());
        }
    }

    public String getInstallStatusMessage()
    {
        return "Execute Command: " + tmpCmd;
    }

    public String getUninstallStatusMessage()
    {
        return "Execute Command " + tmpCmd;
    }
}
