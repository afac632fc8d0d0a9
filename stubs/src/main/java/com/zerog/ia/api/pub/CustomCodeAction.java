package com.zerog.ia.api.pub;

/**
 * Stand-in for InstallAnywhere's CustomCodeAction: the base of an action that the installer runs
 * on install and the uninstaller on uninstall.
 */
public abstract class CustomCodeAction
{
    public abstract void install(InstallerProxy ip) throws InstallException;

    public abstract void uninstall(UninstallerProxy up) throws InstallException;

    public abstract String getInstallStatusMessage();

    public abstract String getUninstallStatusMessage();
}
