package com.zerog.ia.api.pub;

import java.io.File;
import java.io.PrintStream;
import java.util.Map;

/**
 * Stand-in for InstallAnywhere's CustomCodePanelProxy: a panel's access to the installer's
 * variables (see InstallerProxy).
 */
public class CustomCodePanelProxy extends InstallerProxy
{
    public CustomCodePanelProxy(Map<String, Object> registry, File projectDir, PrintStream log)
    {
        super(registry, projectDir, log);
    }
}
