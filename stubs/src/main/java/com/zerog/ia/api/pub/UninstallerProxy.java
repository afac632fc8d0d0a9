package com.zerog.ia.api.pub;

import java.io.File;
import java.io.PrintStream;
import java.util.Map;

/**
 * Stand-in for InstallAnywhere's UninstallerProxy: an action's access to the uninstaller's
 * variables and services (see InstallerProxy).
 */
public class UninstallerProxy extends InstallerProxy
{
    public UninstallerProxy(Map<String, Object> registry, File projectDir, PrintStream log)
    {
        super(registry, projectDir, log);
    }
}
