/*
 * Runs the setup actions that call Windows command-line tools by name, with executables of those
 * names found on PATH that read their data from the files named by the WMIC_HOTFIX_FILE and
 * VSWHERE_INSTALLATIONS_FILE environment variables. Each test writes what a tool should report,
 * runs an action on an InstallerProxy over a registry map, and reads the result variables back.
 * The process tests start shell scripts named like Windows executables, so the process list shows
 * those names, and kill them in finally blocks.
 */
package com.norberen.silktest.setup.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The actions that run Windows tools by name, here the stand-ins of
 * stubs/bin (on PATH; the files they read are named by WMIC_HOTFIX_FILE and
 * VSWHERE_INSTALLATIONS_FILE).
 */
class WindowsToolActionsTest
{
    @TempDir
    Path mDir;

    private InstallerProxy proxy(Map<String, Object> registry)
    {
        // Logs go straight to System.out, since no test here reads them.
        return new InstallerProxy(registry, mDir.toFile(), System.out);
    }

    /** Starts a process whose name (as the process list shows it) is the given one. */
    private Process startProcess(String name) throws Exception
    {
        Path script = mDir.resolve(name);
        // The endless loop keeps the process alive until it is killed.
        Files.writeString(script, "#!/bin/sh\nwhile :; do sleep 1; done\n");
        script.toFile().setExecutable(true);
        Process process = new ProcessBuilder(script.toString()).start();
        // The 200 ms pause gives the process time to show up in the process list.
        Thread.sleep(200);
        return process;
    }

    @Test
    void agentShutdownEndsTheRunningAgent() throws Exception
    {
        Process agent = startProcess("openAgent.exe");
        try
        {
            // AgentShutdown ends the process named openAgent.exe; the finally block kills it
            // anyway, so a failing test leaves no process behind.
            new AgentShutdown().install(proxy(Map.of()));
            assertTrue(agent.waitFor(5, TimeUnit.SECONDS));
        }
        finally
        {
            agent.destroyForcibly();
        }
    }

    @Test
    void checkForProcessFindsOnlyARunningProcessByItsWholeName() throws Exception
    {
        Process process = startProcess("s4jprobe.exe");
        try
        {
            InstallerProxy proxy = proxy(Map.of());
            // The name is matched without regard to case: S4JPROBE.EXE finds s4jprobe.exe.
            proxy.setVariable(CheckForProcess.PROCESS_NAME, "S4JPROBE.EXE");
            new CheckForProcess().install(proxy);
            assertEquals("true", proxy.substitute(CheckForProcess.PROCESS_RUNS));
            assertEquals("Process 'S4JPROBE.EXE' found: true", proxy.substitute(CheckForProcess.PROCESS_MESSAGE));

            UninstallerProxy up = new UninstallerProxy(Map.of(), mDir.toFile(), System.out);
            // Without the .exe suffix the name is no whole match, so the uninstall path reports
            // false while the process still runs.
            up.setVariable(CheckForProcess.PROCESS_NAME, "s4jprobe");
            new CheckForProcess().uninstall(up);
            assertEquals("false", up.substitute(CheckForProcess.PROCESS_RUNS));
        }
        finally
        {
            // Waiting for the kill to complete ensures the process is gone before the final check.
            process.destroyForcibly().waitFor();
        }
        InstallerProxy proxy = proxy(Map.of());
        proxy.setVariable(CheckForProcess.PROCESS_NAME, "s4jprobe.exe");
        // With the process gone, even the exact name is not found.
        new CheckForProcess().install(proxy);
        assertEquals("false", proxy.substitute(CheckForProcess.PROCESS_RUNS));
    }

    @Test
    void checkForWindowsUpdateFindsAnInstalledHotfix() throws Exception
    {
        // The lines carry trailing spaces and the lowercase kb976932 still matches, so names are
        // compared ignoring case and padding.
        Files.writeString(Paths.get(System.getenv("WMIC_HOTFIX_FILE")), "KB2999226  \nKB976932  \n");
        InstallerProxy proxy = proxy(Map.of());
        proxy.setVariable(CheckForWindowsUpdate.UPDATE_KB_NAME, "kb976932");
        new CheckForWindowsUpdate().install(proxy);
        assertEquals("true", proxy.substitute(CheckForWindowsUpdate.UPDATE_FOUND));

        // A prefix of an installed KB name does not match.
        proxy.setVariable(CheckForWindowsUpdate.UPDATE_KB_NAME, "KB97693");
        new CheckForWindowsUpdate().install(proxy);
        assertEquals("false", proxy.substitute(CheckForWindowsUpdate.UPDATE_FOUND));
    }

    @Test
    void findSupportedVisualStudioReadsRegistryAndVswhere() throws Exception
    {
        File vs2017 = Files.createDirectory(mDir.resolve("vs2017")).toFile();
        // The tool reports two paths; gone does not exist, so only vs2017 ends up in the result
        // variables.
        Files.writeString(Paths.get(System.getenv("VSWHERE_INSTALLATIONS_FILE")), mDir.resolve("gone") + "\n" + vs2017 + "\n");
        String vswhereDir = null;
        // The loop keeps the first PATH directory holding an executable vswhere.exe, which is then
        // passed as INSTALLER_TEMP_DIR.
        for (String dir : System.getenv("PATH").split(File.pathSeparator))
        {
            vswhereDir = vswhereDir == null && new File(dir, "vswhere.exe").canExecute() ? dir : vswhereDir;
        }
        // InstallDir under 14.0 gives the version 14 directory, while the SxS VS7 12.0 value gives
        // only a test agent directory.
        InstallerProxy proxy = proxy(Map.of("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\VisualStudio\\14.0\\InstallDir", "C:\\VS14\\",
                "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\VisualStudio\\SxS\\VS7\\12.0", "C:\\Agents12\\"));
        proxy.setVariable("$INSTALLER_TEMP_DIR$", vswhereDir);
        new FindSupportedVisualStudio().install(proxy);
        assertEquals("C:\\VS14\\", proxy.substitute("$VS14_INSTALL_DIR$"));
        assertEquals("C:\\Agents12\\", proxy.substitute("$VS12_TESTAGENT_INSTALL_DIR$"));
        assertEquals(vs2017.toString(), proxy.substitute("$VS15_INSTALL_DIR_1$"));
        // Only one existing installation was reported, so the second numbered slot stays empty.
        assertEquals("", proxy.substitute("$VS15_INSTALL_DIR_2$"));
        assertEquals("true", proxy.substitute("$SUPPORTED_VS_VERSION_INSTALLED$"));

        // test agents alone are no supported Visual Studio
        Files.writeString(Paths.get(System.getenv("VSWHERE_INSTALLATIONS_FILE")), "");
        proxy = proxy(Map.of("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\VisualStudio\\SxS\\VS7\\14.0", "C:\\Agents14\\"));
        proxy.setVariable("$INSTALLER_TEMP_DIR$", vswhereDir);
        new FindSupportedVisualStudio().install(proxy);
        // The flag is looked up by name in getVariables, without the dollar signs that substitute
        // takes.
        assertFalse(proxy.getVariables().containsKey("SUPPORTED_VS_VERSION_INSTALLED"));
    }
}
