package com.zerog.ia.api.pub;

import javax.swing.JPanel;

/**
 * Stand-in for InstallAnywhere's CustomCodePanel: a Swing panel that the installer shows as one
 * step. The host hands it its proxy, calls setupUI before showing it and okToContinue on Next.
 */
public abstract class CustomCodePanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    protected CustomCodePanelProxy customCodePanelProxy;

    public void setCustomCodePanelProxy(CustomCodePanelProxy proxy)
    {
        customCodePanelProxy = proxy;
    }

    public abstract boolean setupUI(CustomCodePanelProxy proxy);

    public boolean okToContinue()
    {
        return true;
    }

    public String getTitle()
    {
        return "";
    }
}
