package com.zerog.ia.api.pub;

/**
 * Stand-in for InstallAnywhere's NonfatalInstallException: a failure that the installer logs and goes on after.
 */
public class NonfatalInstallException extends InstallException
{
    private static final long serialVersionUID = 1L;

    public NonfatalInstallException(String message)
    {
        super(message);
    }
}
