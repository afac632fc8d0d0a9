/*
 * Answers browser queries through a RemoteInfoserviceProvider, creating a new provider on every
 * call. Listing asks the infoservice whose URI the provider derives for localhost, while the
 * single-type lookup passes an empty connection string and does not use that URI.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.remotemobiledevice.RemoteInfoserviceProvider;
import com.borland.fastxd.common.types.RemoteInfoService;
import com.borland.util.ConnectionString;
import com.borland.util.MachineInfo;

import java.net.URI;
import java.util.List;

/**
 * Browser registry that just accesses the local infoservice.
 */
public class LocalInfoServiceDesktopBrowserRegistry implements IDesktopBrowserRegistry
{
    public LocalInfoServiceDesktopBrowserRegistry()
    {
    }

    @Override public List<BrowserInfo> getInstalledDesktopBrowsers()
    {
        return new RemoteInfoserviceProvider().getBrowserInfos(getLocalInfoService());
    }

    @Override public BrowserInfo getInfoForInstalledDesktopBrowser(BrowserType browserType)
    {
        return new RemoteInfoserviceProvider().getRemoteDesktopBrowserInfo(browserType, ConnectionString.EMPTY);
    }

    /**
     * Wraps the localhost infoservice URI in a RemoteInfoService labelled "local infoservice"; it
     * is built fresh for every listing.
     */
    private RemoteInfoService getLocalInfoService()
    {
        URI infoServiceUri = new RemoteInfoserviceProvider().getInfoServiceUri(new MachineInfo("localhost"));
        return new RemoteInfoService("local infoservice", infoServiceUri);
    }
}
