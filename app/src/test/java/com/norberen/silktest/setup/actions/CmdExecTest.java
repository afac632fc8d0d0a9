/*
 * Runs CmdExec the way an installer would, then checks its command-line splitting. The run helper
 * builds an installer or uninstaller proxy, sets variables from name/value pairs, calls install or
 * uninstall, and returns the proxy. The results are read back by substituting the CC_STD_OUT,
 * CC_STD_ERR and CC_EXIT_CODE variables. The commands used (seq, ls, printenv, cat, sleep) must be
 * available on the machine that runs the tests.
 */
package com.norberen.silktest.setup.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** CmdExec run as the installer runs it; its command-line splitting. */
class CmdExecTest
{
    /**
     * The variables array alternates names and values; an odd count throws
     * ArrayIndexOutOfBoundsException when variables[i + 1] is read.
     */
    private static InstallerProxy run(boolean install, String... variables) throws Exception
    {
        InstallerProxy proxy = install ? new InstallerProxy(Map.of(), new File("."), System.out) : new UninstallerProxy(Map.of(), new File("."), System.out);
        for (int i = 0; i < variables.length; i += 2)
        {
            proxy.setVariable(variables[i], variables[i + 1]);
        }
        if (install)
        {
            new CmdExec().install(proxy);
        }
        else
        {
            // The cast holds because, when install is false, the proxy was built as an
            // UninstallerProxy.
            new CmdExec().uninstall((UninstallerProxy) proxy);
        }
        return proxy;
    }

    @Test
    void capturesOutputErrorAndExitCode() throws Exception
    {
        InstallerProxy proxy = run(true, CmdExec.COMMAND_TO_EXECUTE, "seq 1 50000");
        // All 50000 lines of output are expected in the captured text, so the output is not cut
        // short.
        assertEquals(50000, proxy.substitute(CmdExec.CC_STD_OUT).split("\n").length);
        assertEquals("0", proxy.substitute(CmdExec.CC_EXIT_CODE));

        proxy = run(false, CmdExec.COMMAND_TO_EXECUTE, "ls /no/such/dir");
        assertTrue(proxy.substitute(CmdExec.CC_STD_ERR).contains("/no/such/dir"));
        assertEquals("2", proxy.substitute(CmdExec.CC_EXIT_CODE));

        // The environment value holds NAME=value pairs separated by ';', so the command sees
        // CMDEXEC_TEST=set.
        proxy = run(true, CmdExec.COMMAND_TO_EXECUTE, "printenv CMDEXEC_TEST", "$COMMAND_ENVIRONMENT$", "A=1;CMDEXEC_TEST=set");
        assertEquals("set\n", proxy.substitute(CmdExec.CC_STD_OUT));

        // a command that reads its input gets none, and ends, with no timeout set
        proxy = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> run(true, CmdExec.COMMAND_TO_EXECUTE, "cat"));
        assertEquals("0", proxy.substitute(CmdExec.CC_EXIT_CODE));

        // with waiting turned off, a command still running has no exit code yet
        proxy = run(true, CmdExec.COMMAND_TO_EXECUTE, "sleep 2", "$COMMAND_WAIT$", "false");
        assertEquals("", proxy.substitute(CmdExec.CC_EXIT_CODE));
    }

    @Test
    void timeoutEndsTheCommandAndAFailedStartIsReported() throws Exception
    {
        long start = System.currentTimeMillis();
        // The 10-second bound below would fail if 300 were read as seconds, so the timeout is in
        // milliseconds.
        InstallerProxy proxy = run(true, CmdExec.COMMAND_TO_EXECUTE, "sleep 20", "$COMMAND_TIMEOUT$", "300");
        assertTrue(System.currentTimeMillis() - start < 10000);
        // 143 is 128 plus 15, the usual exit code of a process ended by SIGTERM.
        assertEquals("143", proxy.substitute(CmdExec.CC_EXIT_CODE));

        InstallerProxy failing = new InstallerProxy(Map.of(), new File("."), System.out);
        failing.setVariable(CmdExec.COMMAND_TO_EXECUTE, "no-such-command-here");
        // When the command cannot be started, install throws NonfatalInstallException but still
        // sets the result variables: exit code -1 and the failure message in the standard output
        // variable.
        assertThrows(NonfatalInstallException.class, () -> new CmdExec().install(failing));
        assertEquals("-1", failing.substitute(CmdExec.CC_EXIT_CODE));
        assertEquals("Executing <no-such-command-here> failed:", failing.substitute(CmdExec.CC_STD_OUT));
    }

    @Test
    void parseCmdArgumentsKeepsQuotedAndLiteralParts()
    {
        // The quote characters stay inside the quoted token.
        assertArrayEquals(new String[] { "cmd", "param1", "\"Some value\"" }, CmdExec.parseCmdArguments("cmd param1 \"Some value\""));
        assertArrayEquals(new String[] { "wmic.exe", "qfe", "get", "Hotfixid" }, CmdExec.parseCmdArguments("wmic.exe qfe get Hotfixid"));
        // between two '!' spaces and '"' are kept as they are; each '!' becomes '"'
        assertArrayEquals(new String[] { "a", "\"x \"y\"", "b" }, CmdExec.parseCmdArguments("a !x \"y! b"));
        // Two spaces in a row produce an empty token between them.
        assertArrayEquals(new String[] { "a", "", "b" }, CmdExec.parseCmdArguments("a  b"));
        // An empty command line yields one empty token, not an empty array.
        assertArrayEquals(new String[] { "" }, CmdExec.parseCmdArguments(""));
    }
}
