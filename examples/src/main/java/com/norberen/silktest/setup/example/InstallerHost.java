/*
 * main reads the arguments into an ordered list of entries, expanding each @file into its lines.
 * It splits the entries by their HKEY_ prefix into a registry map and a variable map and builds
 * the matching proxy. It then either schedules the panel on the Swing event thread or loads the
 * named action by reflection and runs its install or uninstall. printVariables reads back whatever
 * the proxy holds, right after the action or after the panel accepts Next.
 */
package com.norberen.silktest.setup.example;

import com.norberen.silktest.setup.panels.Silk4JPanel;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Plays InstallAnywhere for one installer action or panel:
 * {@code InstallerHost <Action|Silk4JPanel> [install|uninstall] [NAME=value | HKEY_...\Key\ValueName=data | @file]...}
 * sets the variables and registry values (a file holds one such entry a line), runs the action's
 * install or uninstall (or shows the panel with a Next button) and prints the variables. The
 * system property ia.project.dir names the installer project folder ($IA_PROJECT_DIR$).
 */
public class InstallerHost
{
    public static void main(String[] args) throws Exception
    {
        List<String> entries = new ArrayList<String>();
        // args[1] counts as the mode only when it is install or uninstall. For example, Foo A=1
        // starts the entries at index 1, and Foo install A=1 starts them at index 2.
        for (int i = args.length > 1 && (args[1].equals("install") || args[1].equals("uninstall")) ? 2 : 1; i < args.length; i++)
        {
            entries.addAll(args[i].startsWith("@") ? Files.readAllLines(Paths.get(args[i].substring(1))) : List.of(args[i]));
        }
        Map<String, Object> registry = new HashMap<String, Object>();
        // A LinkedHashMap keeps the variables in the order given, which is the order setVariable
        // receives them.
        Map<String, Object> variables = new LinkedHashMap<String, Object>();
        for (String entry : entries)
        {
            // The split is at the first '=', so a value may hold more '=' signs. Entries without
            // '=', or starting with it, such as blank lines from a file, are skipped, and a
            // repeated name keeps its last value.
            int eq = entry.indexOf('=');
            if (eq > 0)
            {
                (entry.startsWith("HKEY_") ? registry : variables).put(entry.substring(0, eq), entry.substring(eq + 1));
            }
        }
        File projectDir = new File(System.getProperty("ia.project.dir", "."));
        boolean uninstall = args.length > 1 && args[1].equals("uninstall");
        // The panel path ignores any install or uninstall argument.
        if (args[0].equals("Silk4JPanel"))
        {
            CustomCodePanelProxy proxy = new CustomCodePanelProxy(registry, projectDir, System.out);
            variables.forEach(proxy::setVariable);
            // Swing components are built on the event thread; main returns at once and the open
            // frame keeps the program running.
            SwingUtilities.invokeLater(() -> showPanel(proxy));
            return;
        }
        InstallerProxy proxy = uninstall ? new UninstallerProxy(registry, projectDir, System.out) : new InstallerProxy(registry, projectDir, System.out);
        variables.forEach(proxy::setVariable);
        // The action class is looked up in the actions package by the bare name from args[0] and
        // needs a no-argument constructor.
        CustomCodeAction action = (CustomCodeAction) Class.forName("com.norberen.silktest.setup.actions." + args[0]).getDeclaredConstructor().newInstance();
        try
        {
            if (uninstall)
            {
                // This cast holds because the proxy was built as an UninstallerProxy whenever
                // uninstall is true.
                action.uninstall((UninstallerProxy) proxy);
            }
            else
            {
                action.install(proxy);
            }
        }
        catch (InstallException e)
        {
            // Only InstallException is caught, so the variables are still printed after it; any
            // other exception leaves main before printing.
            System.out.println(e.getClass().getSimpleName() + ": " + e.getMessage());
        }
        printVariables(proxy);
    }

    private static void showPanel(CustomCodePanelProxy proxy)
    {
        Silk4JPanel panel = new Silk4JPanel();
        panel.setCustomCodePanelProxy(proxy);
        panel.setupUI(proxy);
        JFrame frame = new JFrame(panel.getTitle());
        JButton next = new JButton("Next");
        // The frame closes only when okToContinue accepts; otherwise it stays open for another
        // try.
        next.addActionListener(e -> {
            if (panel.okToContinue())
            {
                printVariables(proxy);
                frame.dispose();
            }
        });
        frame.add(panel, BorderLayout.CENTER);
        frame.add(next, BorderLayout.SOUTH);
        // Closing the window without Next prints nothing.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    private static void printVariables(InstallerProxy proxy)
    {
        for (String name : proxy.getVariables().keySet())
        {
            System.out.println("$" + name + "$ = " + proxy.substitute("$" + name + "$"));
        }
    }
}
